/*
 * Hosts one photo-frame fragment at a time in a container and sends every user command to it. Two
 * thumbnail galleries swap in frame fragments tagged "pip_N" or "mag_N", and the static currentTag
 * records which tag is showing. The refresh, blur and effect dispatchers look that fragment up by
 * tag and call its own method. A bottom bar toggles one tool panel at a time, or opens a dialog to
 * pick a new photo, which is decoded into MainActivity's static bitmaps before the frame reloads.
 * Saving draws the container into a bitmap and opens the editing screen.
 */
package com.ralviria.pipphotoeffect.Activities;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.pipphotoeffect.EffectTheme;
import com.ralviria.pipphotoeffect.HorizontalListView;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.adapters.EffectAdapter;
import com.ralviria.pipphotoeffect.adapters.ThumbAdapter;
import com.ralviria.pipphotoeffect.fragments.BlurEffectFragment5;
import com.ralviria.pipphotoeffect.fragments.BlurEffectFragment6;
import com.ralviria.pipphotoeffect.fragments.BlurEffectFragment7;
import com.ralviria.pipphotoeffect.fragments.BlurEffectFragment8;
import com.ralviria.pipphotoeffect.fragments.BlurEffectFragment9;
import com.ralviria.pipphotoeffect.fragments.EffectFragment1;
import com.ralviria.pipphotoeffect.fragments.EffectFragment10;
import com.ralviria.pipphotoeffect.fragments.EffectFragment11;
import com.ralviria.pipphotoeffect.fragments.EffectFragment12;
import com.ralviria.pipphotoeffect.fragments.EffectFragment13;
import com.ralviria.pipphotoeffect.fragments.Mag14Fragment;
import com.ralviria.pipphotoeffect.fragments.Mag15Fragment;
import com.ralviria.pipphotoeffect.fragments.Mag2Fragment;
import com.ralviria.pipphotoeffect.fragments.Mag3Fragment;
import com.ralviria.pipphotoeffect.fragments.Mag4Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip1Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip10Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip11Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip12Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip13Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip14Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip15Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip16Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip17Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip18Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip19Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip2Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip20Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip3Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip4Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip5Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip6Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip7Fragment;
import com.ralviria.pipphotoeffect.fragments2.Pip8Fragment;
import com.ralviria.pipphotoeffect.fragments2.PipFragment9;

import java.util.ArrayList;

/**
 * Every command depends on currentTag naming a fragment that was added under that exact tag.
 * Adding a frame means touching its thumbnail list, its gallery click case and the three dispatch
 * switches for refresh, blur and effects, each with a cast to the class registered under that tag;
 * a cast to any other class fails with ClassCastException.
 */
public class PipEffectActivity extends BaseActivity implements View.OnClickListener {

    // RelativeLayout with  ID : rl_Container
    private RelativeLayout container;
    // FrameLayout with  ID : fl_FragmentContainer
    private FrameLayout fragmentContainer;
    // ImageView with  ID : iv_Back
    private ImageView backButton;
    // ImageView with  ID : iv_Save
    private ImageView saveButton;
    // LinearLayout with  ID : ll_Pip
    private LinearLayout pipButton;
    // LinearLayout with  ID : ll_Magazine
    private LinearLayout magazineButton;
    /**
     * Bottom-bar button with ID ll_Gallery; it hides every tool panel and opens the photo source
     * dialog, and unlike the four panel buttons it toggles nothing.
     */
    private LinearLayout galleryButton;
    // LinearLayout with  ID : ll_Blur
    private LinearLayout blurButton;
    // LinearLayout with  ID : ll_Effect
    private LinearLayout effectButton;
    // LinearLayout with  ID : ll_Fg_Effect
    private LinearLayout foregroundButton;
    // LinearLayout with  ID : ll_Bg_Image
    private LinearLayout backgroundButton;
    // LinearLayout with  ID : ll_Both_Image
    private LinearLayout bothButton;
    // Gallery with ID : gl_pip_thumb
    private Gallery pipGallery;
    // Gallery with ID : gl_magazine_thumb
    private Gallery magazineGallery;
    // SeekBar with ID : sb_Blur
    private SeekBar blurSeekBar;
    // A layout container for all effect controls
    private LinearLayout effectPanel;
    // HorizontalListView with  ID : grid_Effect
    private HorizontalListView effectList;
    // A list of available effects
    private ArrayList<EffectTheme> themes;
    // An adapter which depicts the list of available effects
    private EffectAdapter effectAdapter;
    // A fragment transaction that controls the hosted fragments
    FragmentTransaction transaction;
    /**
     * setupPipGallery runs before setupMagazineGallery in initViews, so once setup ends this
     * refers to the magazine adapter.
     */
    private ThumbAdapter thumbAdapter;
    /**
     * Drawable ids for the magazine strip; entry i sits at gallery position i, which the click
     * handler turns into tag "mag_(i+1)".
     */
    private ArrayList<Integer> magazineThumbs;
    /**
     * Drawable ids for the pip strip; entry i sits at gallery position i, which the click handler
     * turns into tag "pip_(i+1)".
     */
    ArrayList<Integer> pipThumbs;
    /**
     * Bitmap of the frame container taken when Save is tapped, assigned just before
     * ImageEditingActivity is started. Being static it belongs to the class rather than this
     * instance, so it is reachable by class name and stays set after this activity finishes.
     */
    public static Bitmap snapshot;
    // Image to replace from the gallery: 2 = foreground, 1 = background, 0 = both
    public static int imageTarget;
    /**
     * Tag of the fragment meant to be in the frame container, e.g. "pip_3" or "mag_12". The three
     * dispatch methods switch on it, so it must be non-null when they run, since switching on a
     * null String throws NullPointerException; initViews sets it on every creation. A tag matching
     * no case makes those methods do nothing.
     */
    public static String currentTag;
    /**
     * Effect code last chosen in the effect list, such as "none" or "4"; written only by setEffect
     * and passed unchanged to the shown fragment's effect methods.
     */
    private String effectName;
    public static int counter = 0;
    /**
     * Position last tapped in the magazine gallery, 0 to 14; the pip gallery handler leaves it
     * unchanged.
     */
    int magazineIndex = 0;
    // Image the effect is applied to: 0 = both, 1 = background, 2 = foreground
    int imageChoice = 0;

    // Methods for initializing different Galleries --------------------------------------------------------------------------------

    // Method for initializing magazine Gallery
    private void setupMagazineGallery() {
        // The list must exist before the adapter is built from it; populateMagazineThumbs replaces
        // the field with a new list on each call.
        populateMagazineThumbs();
        // The same field is reused for the pip gallery adapter in setupPipGallery. Each Gallery
        // keeps its own adapter through setAdapter, so the field only holds whichever adapter was
        // assigned last.
        thumbAdapter = new ThumbAdapter(this, magazineThumbs);
        magazineGallery.setAdapter(thumbAdapter);
        // Each tap swaps the container's fragment for a fresh instance of the chosen magazine
        // layout; tapping the same thumbnail twice builds another new instance and adds another
        // back stack entry.
        magazineGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored before the switch, so it changes even for a position that has no case.
                magazineIndex = i;
                // Only a request to the runtime to collect garbage before a new frame is built;
                // the VM may skip it, and nothing after it depends on it.
                System.gc();
                // Position i loads the layout tagged "mag_(i+1)": position 4 creates
                // BlurEffectFragment5 under "mag_5". Class names vary, but tags follow position,
                // and the dispatch switches rely on that exact pairing of tag and class.
                switch (i) {
                    case 0:
                        // A new transaction is begun in every case because a FragmentTransaction
                        // can be committed only once; the field ends up holding the last one
                        // committed.
                        transaction = getFragmentManager().beginTransaction();
                        // replace removes whatever fragment occupies the container, so only one
                        // frame fragment is found there at a time.
                        transaction.replace(R.id.fl_FragmentContainer, new EffectFragment1(), "mag_1");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // The replaced fragment goes onto the back stack; onBackPressed here
                        // finishes the activity, so Back does not step through these entries.
                        transaction.addToBackStack(null);
                        // commit schedules the change on the main thread rather than applying it
                        // at once.
                        transaction.commit();
                        // Set right after commit so the next refresh, blur or effect command is
                        // addressed to this tag.
                        currentTag = "mag_1";

                        break;
                    case 1:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Mag2Fragment(), "mag_2");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_2";

                        break;
                    case 2:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Mag3Fragment(), "mag_3");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_3";

                        break;
                    case 3:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Mag4Fragment(), "mag_4");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_4";

                        break;
                    case 4:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new BlurEffectFragment5(), "mag_5");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_5";

                        break;
                    case 5:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new BlurEffectFragment6(), "mag_6");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_6";

                        break;
                    case 6:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new BlurEffectFragment7(), "mag_7");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_7";

                        break;
                    case 7:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new BlurEffectFragment8(), "mag_8");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_8";

                        break;
                    case 8:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new BlurEffectFragment9(), "mag_9");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_9";

                        break;
                    case 9:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new EffectFragment10(), "mag_10");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_10";

                        break;
                    case 10:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new EffectFragment11(), "mag_11");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_11";

                        break;
                    case 11:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new EffectFragment12(), "mag_12");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_12";

                        break;
                    case 12:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new EffectFragment13(), "mag_13");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_13";

                        break;
                    case 13:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Mag14Fragment(), "mag_14");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_14";

                        break;
                    case 14:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Mag15Fragment(), "mag_15");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "mag_15";

                        break;
                }
            }
        });

    }

    // Method for populating magazine gallery
    private void populateMagazineThumbs() {
        // A new list on each call, so running setup again does not duplicate entries.
        magazineThumbs = new ArrayList<Integer>();
        // Entry order is gallery order: t_mag1 sits at position 0, which opens "mag_1".
        magazineThumbs.add(R.drawable.t_mag1);
        magazineThumbs.add(R.drawable.t_mag2);
        magazineThumbs.add(R.drawable.t_mag3);
        magazineThumbs.add(R.drawable.t_mag4);
        magazineThumbs.add(R.drawable.t_mag5);
        magazineThumbs.add(R.drawable.t_mag6);
        magazineThumbs.add(R.drawable.t_mag7);
        magazineThumbs.add(R.drawable.t_mag8);
        magazineThumbs.add(R.drawable.t_mag9);
        magazineThumbs.add(R.drawable.t_mag10);
        magazineThumbs.add(R.drawable.t_mag11);
        magazineThumbs.add(R.drawable.t_mag12);
        magazineThumbs.add(R.drawable.t_mag13);
        magazineThumbs.add(R.drawable.t_mag14);
        // Fifteen entries, positions 0 to 14, exactly the positions the click handler covers.
        magazineThumbs.add(R.drawable.t_mag15);

    }

    // Method for setting the initial background color of the bottom buttons
    private void resetButtonColors() {
        // Resets only the five bottom-bar buttons to colorPrimary; the foreground, background and
        // both selectors in the effect panel keep their own colors.
        pipButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        magazineButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        blurButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        galleryButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        effectButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    // Method for displaying a dialog with options to change the photos
    private void showImageSourceDialog() {
        // A new Dialog is built each time the Gallery button is tapped; each of its three options
        // records which photo to replace, closes the dialog and opens the picker.
        final Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView, or the platform throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chng_image_dialog);
        // A transparent window background leaves only the drawing of the chng_image_dialog layout
        // itself visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the dialog without changing imageTarget or opening the picker.
        dialog.setCanceledOnTouchOutside(true);
        // Looked up on the dialog, not the activity, because these views live in the dialog's own
        // layout.
        TextView tv_Foreground_Image = dialog.findViewById(R.id.tv_Foreground_Image);
        tv_Foreground_Image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // imageTarget is set before pickImage so that, when the picked photo comes back,
                // onActivityResult replaces only MainActivity.bitmap.
                imageTarget = 2;
                // The dialog is closed before the picker starts, so it is gone when this screen
                // returns.
                dialog.dismiss();
                pickImage();
            }
        });
        TextView tv_Background_Image = dialog.findViewById(R.id.tv_Background_Image);
        tv_Background_Image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 1 makes onActivityResult replace only MainActivity.scaledBitmap.
                imageTarget = 1;
                dialog.dismiss();
                pickImage();
            }
        });
        TextView tv_Both_Image = dialog.findViewById(R.id.tv_Both_Image);
        tv_Both_Image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 0 makes onActivityResult decode the photo into both MainActivity.scaledBitmap
                // and MainActivity.bitmap.
                imageTarget = 0;
                dialog.dismiss();
                pickImage();
            }
        });
        // Shown only after all three listeners are attached.
        dialog.show();
    }

    // Method for calling pick image activity
    private void pickImage() {
        // Request code 2 is the code onActivityResult handles for picked photos; the returned
        // Intent's data URI names the chosen image in the media store.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);

    }

    // Method for refreshing the current fragment
    private void refreshCurrentFragment() {
        // Tells the shown fragment to reload its photos after a pick; the tag selects both the
        // cast class and the reload method, whose name differs by class.
        switch (currentTag) {
            // pip_1, pip_10 to pip_12, mag_1 to mag_4 and mag_10 to mag_15 reload through
            // updateImages; every other tag reloads through refreshImages.
            case "pip_1":
                // findFragmentByTag returns the fragment added under that tag; the cast class must
                // match the one the gallery handler created for the same tag.
                Pip1Fragment pip1Fragment = (Pip1Fragment) getFragmentManager().findFragmentByTag("pip_1");
                pip1Fragment.updateImages();
                break;
            case "pip_2":
                Pip2Fragment pip2Fragment = (Pip2Fragment) getFragmentManager().findFragmentByTag("pip_2");
                pip2Fragment.refreshImages();
                break;
            case "pip_3":
                Pip3Fragment pip3Fragment = (Pip3Fragment) getFragmentManager().findFragmentByTag("pip_3");
                pip3Fragment.refreshImages();
                break;
            case "pip_4":
                Pip4Fragment pip4Fragment = (Pip4Fragment) getFragmentManager().findFragmentByTag("pip_4");
                pip4Fragment.refreshImages();
                break;
            case "pip_5":
                Pip5Fragment pip5Fragment = (Pip5Fragment) getFragmentManager().findFragmentByTag("pip_5");
                pip5Fragment.refreshImages();
                break;
            case "pip_6":
                Pip6Fragment pip6Fragment = (Pip6Fragment) getFragmentManager().findFragmentByTag("pip_6");
                pip6Fragment.refreshImages();
                break;
            case "pip_7":
                Pip7Fragment pip7Fragment = (Pip7Fragment) getFragmentManager().findFragmentByTag("pip_7");
                pip7Fragment.refreshImages();
                break;
            case "pip_8":
                Pip8Fragment pip8Fragment = (Pip8Fragment) getFragmentManager().findFragmentByTag("pip_8");
                pip8Fragment.refreshImages();
                break;
            case "pip_9":
                // Tag pip_9 belongs to PipFragment9, the one pip class whose name puts the number
                // last.
                PipFragment9 pipFragment9 = (PipFragment9) getFragmentManager().findFragmentByTag("pip_9");
                pipFragment9.refreshImages();
                break;
            case "pip_10":
                Pip10Fragment pip10Fragment = (Pip10Fragment) getFragmentManager().findFragmentByTag("pip_10");
                pip10Fragment.updateImages();
                break;
            case "pip_11":
                Pip11Fragment pip11Fragment = (Pip11Fragment) getFragmentManager().findFragmentByTag("pip_11");
                pip11Fragment.updateImages();
                break;
            case "pip_12":
                Pip12Fragment pip12Fragment = (Pip12Fragment) getFragmentManager().findFragmentByTag("pip_12");
                pip12Fragment.updateImages();
                break;
            case "pip_13":
                Pip13Fragment pip13Fragment = (Pip13Fragment) getFragmentManager().findFragmentByTag("pip_13");
                pip13Fragment.refreshImages();
                break;
            case "pip_14":
                Pip14Fragment pip14Fragment = (Pip14Fragment) getFragmentManager().findFragmentByTag("pip_14");
                pip14Fragment.refreshImages();
                break;
            case "pip_15":
                Pip15Fragment pip15Fragment = (Pip15Fragment) getFragmentManager().findFragmentByTag("pip_15");
                pip15Fragment.refreshImages();
                break;
            case "pip_16":
                Pip16Fragment pip16Fragment = (Pip16Fragment) getFragmentManager().findFragmentByTag("pip_16");
                pip16Fragment.refreshImages();
                break;
            case "pip_17":
                Pip17Fragment pip17Fragment = (Pip17Fragment) getFragmentManager().findFragmentByTag("pip_17");
                pip17Fragment.refreshImages();
                break;
            case "pip_18":
                Pip18Fragment pip18Fragment = (Pip18Fragment) getFragmentManager().findFragmentByTag("pip_18");
                pip18Fragment.refreshImages();
                break;
            case "pip_19":
                Pip19Fragment pip19Fragment = (Pip19Fragment) getFragmentManager().findFragmentByTag("pip_19");
                pip19Fragment.refreshImages();
                break;
            // pip_20 is the last pip case; magazine tags follow from here.
            case "pip_20":
                Pip20Fragment pip20Fragment = (Pip20Fragment) getFragmentManager().findFragmentByTag("pip_20");
                pip20Fragment.refreshImages();
                break;
            case "mag_1":
                EffectFragment1 mag1Fragment = (EffectFragment1) getFragmentManager().findFragmentByTag("mag_1");
                mag1Fragment.updateImages();
                break;
            case "mag_2":
                Mag2Fragment mag2Fragment = (Mag2Fragment) getFragmentManager().findFragmentByTag("mag_2");
                mag2Fragment.updateImages();
                break;
            case "mag_3":
                Mag3Fragment mag3Fragment = (Mag3Fragment) getFragmentManager().findFragmentByTag("mag_3");
                mag3Fragment.updateImages();
                break;
            case "mag_4":
                Mag4Fragment mag4Fragment = (Mag4Fragment) getFragmentManager().findFragmentByTag("mag_4");
                mag4Fragment.updateImages();
                break;
            // mag_5 to mag_9 hold the BlurEffectFragment classes, which reload through
            // refreshImages.
            case "mag_5":
                BlurEffectFragment5 mag5Fragment = (BlurEffectFragment5) getFragmentManager().findFragmentByTag("mag_5");
                mag5Fragment.refreshImages();
                break;
            case "mag_6":
                BlurEffectFragment6 mag6Fragment = (BlurEffectFragment6) getFragmentManager().findFragmentByTag("mag_6");
                mag6Fragment.refreshImages();
                break;
            case "mag_7":
                BlurEffectFragment7 mag7Fragment = (BlurEffectFragment7) getFragmentManager().findFragmentByTag("mag_7");
                mag7Fragment.refreshImages();
                break;
            case "mag_8":
                BlurEffectFragment8 mag8Fragment = (BlurEffectFragment8) getFragmentManager().findFragmentByTag("mag_8");
                mag8Fragment.refreshImages();
                break;
            case "mag_9":
                BlurEffectFragment9 mag9Fragment = (BlurEffectFragment9) getFragmentManager().findFragmentByTag("mag_9");
                mag9Fragment.refreshImages();
                break;
            case "mag_10":
                EffectFragment10 mag10Fragment = (EffectFragment10) getFragmentManager().findFragmentByTag("mag_10");
                mag10Fragment.updateImages();
                break;
            case "mag_11":
                EffectFragment11 mag11Fragment = (EffectFragment11) getFragmentManager().findFragmentByTag("mag_11");
                mag11Fragment.updateImages();
                break;
            case "mag_12":
                EffectFragment12 mag12Fragment = (EffectFragment12) getFragmentManager().findFragmentByTag("mag_12");
                mag12Fragment.updateImages();
                break;
            case "mag_13":
                EffectFragment13 mag13Fragment = (EffectFragment13) getFragmentManager().findFragmentByTag("mag_13");
                mag13Fragment.updateImages();
                break;
            case "mag_14":
                Mag14Fragment mag14Fragment = (Mag14Fragment) getFragmentManager().findFragmentByTag("mag_14");
                mag14Fragment.updateImages();
                break;
            case "mag_15":
                Mag15Fragment mag15Fragment = (Mag15Fragment) getFragmentManager().findFragmentByTag("mag_15");
                mag15Fragment.updateImages();
                break;
        }
    }

    /**
     * Renders a view and its children into a new ARGB_8888 bitmap the size of the view in pixels;
     * the view must already be laid out, since createBitmap throws IllegalArgumentException for a
     * zero width or height.
     */
    private Bitmap captureView(View view) {
        // ARGB_8888 takes four bytes per pixel: a 1080 by 1200 container gives 1080 × 1200 × 4 =
        // 5,184,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view's current state, so the result shows whatever blur and effects the
        // frame fragment has applied by then.
        view.draw(canvas);
        return bitmap;
    }

    // Method for applying blur effect
    private void applyBlurToCurrent(int r) {
        // Passes a blur radius to the shown fragment. Unlike the other two dispatchers, every case
        // here calls the same method name, setBlurRadius, so only the cast class differs. r comes
        // from the seek bar as progress plus one.
        switch (currentTag) {
            case "pip_1":
                Pip1Fragment pip1Fragment = (Pip1Fragment) getFragmentManager().findFragmentByTag("pip_1");
                pip1Fragment.setBlurRadius(r);
                break;
            case "pip_2":
                Pip2Fragment pip2Fragment = (Pip2Fragment) getFragmentManager().findFragmentByTag("pip_2");
                pip2Fragment.setBlurRadius(r);
                break;
            case "pip_3":
                Pip3Fragment pip3Fragment = (Pip3Fragment) getFragmentManager().findFragmentByTag("pip_3");
                pip3Fragment.setBlurRadius(r);
                break;
            case "pip_4":
                Pip4Fragment pip4Fragment = (Pip4Fragment) getFragmentManager().findFragmentByTag("pip_4");
                pip4Fragment.setBlurRadius(r);
                break;
            case "pip_5":
                Pip5Fragment pip5Fragment = (Pip5Fragment) getFragmentManager().findFragmentByTag("pip_5");
                pip5Fragment.setBlurRadius(r);
                break;
            case "pip_6":
                Pip6Fragment pip6Fragment = (Pip6Fragment) getFragmentManager().findFragmentByTag("pip_6");
                pip6Fragment.setBlurRadius(r);
                break;
            case "pip_7":
                Pip7Fragment pip7Fragment = (Pip7Fragment) getFragmentManager().findFragmentByTag("pip_7");
                pip7Fragment.setBlurRadius(r);
                break;
            case "pip_8":
                Pip8Fragment pip8Fragment = (Pip8Fragment) getFragmentManager().findFragmentByTag("pip_8");
                pip8Fragment.setBlurRadius(r);
                break;
            case "pip_9":
                PipFragment9 pipFragment9 = (PipFragment9) getFragmentManager().findFragmentByTag("pip_9");
                pipFragment9.setBlurRadius(r);
                break;
            case "pip_10":
                Pip10Fragment pip10Fragment = (Pip10Fragment) getFragmentManager().findFragmentByTag("pip_10");
                pip10Fragment.setBlurRadius(r);
                break;
            case "pip_11":
                Pip11Fragment pip11Fragment = (Pip11Fragment) getFragmentManager().findFragmentByTag("pip_11");
                pip11Fragment.setBlurRadius(r);
                break;
            case "pip_12":
                Pip12Fragment pip12Fragment = (Pip12Fragment) getFragmentManager().findFragmentByTag("pip_12");
                pip12Fragment.setBlurRadius(r);
                break;
            case "pip_13":
                Pip13Fragment pip13Fragment = (Pip13Fragment) getFragmentManager().findFragmentByTag("pip_13");
                pip13Fragment.setBlurRadius(r);
                break;
            case "pip_14":
                Pip14Fragment pip14Fragment = (Pip14Fragment) getFragmentManager().findFragmentByTag("pip_14");
                pip14Fragment.setBlurRadius(r);
                break;
            case "pip_15":
                Pip15Fragment pip15Fragment = (Pip15Fragment) getFragmentManager().findFragmentByTag("pip_15");
                pip15Fragment.setBlurRadius(r);
                break;
            case "pip_16":
                Pip16Fragment pip16Fragment = (Pip16Fragment) getFragmentManager().findFragmentByTag("pip_16");
                pip16Fragment.setBlurRadius(r);
                break;
            case "pip_17":
                Pip17Fragment pip17Fragment = (Pip17Fragment) getFragmentManager().findFragmentByTag("pip_17");
                pip17Fragment.setBlurRadius(r);
                break;
            case "pip_18":
                Pip18Fragment pip18Fragment = (Pip18Fragment) getFragmentManager().findFragmentByTag("pip_18");
                pip18Fragment.setBlurRadius(r);
                break;
            case "pip_19":
                Pip19Fragment pip19Fragment = (Pip19Fragment) getFragmentManager().findFragmentByTag("pip_19");
                pip19Fragment.setBlurRadius(r);
                break;
            case "pip_20":
                Pip20Fragment pip20Fragment = (Pip20Fragment) getFragmentManager().findFragmentByTag("pip_20");
                pip20Fragment.setBlurRadius(r);
                break;
            case "mag_1":
                EffectFragment1 mag1Fragment = (EffectFragment1) getFragmentManager().findFragmentByTag("mag_1");
                mag1Fragment.setBlurRadius(r);
                break;
            case "mag_2":
                Mag2Fragment mag2Fragment = (Mag2Fragment) getFragmentManager().findFragmentByTag("mag_2");
                mag2Fragment.setBlurRadius(r);
                break;
            case "mag_3":
                Mag3Fragment mag3Fragment = (Mag3Fragment) getFragmentManager().findFragmentByTag("mag_3");
                mag3Fragment.setBlurRadius(r);
                break;
            case "mag_4":
                Mag4Fragment mag4Fragment = (Mag4Fragment) getFragmentManager().findFragmentByTag("mag_4");
                mag4Fragment.setBlurRadius(r);
                break;
            case "mag_5":
                BlurEffectFragment5 mag5Fragment = (BlurEffectFragment5) getFragmentManager().findFragmentByTag("mag_5");
                mag5Fragment.setBlurRadius(r);
                break;
            case "mag_6":
                BlurEffectFragment6 mag6Fragment = (BlurEffectFragment6) getFragmentManager().findFragmentByTag("mag_6");
                mag6Fragment.setBlurRadius(r);
                break;
            case "mag_7":
                BlurEffectFragment7 mag7Fragment = (BlurEffectFragment7) getFragmentManager().findFragmentByTag("mag_7");
                mag7Fragment.setBlurRadius(r);
                break;
            case "mag_8":
                BlurEffectFragment8 mag8Fragment = (BlurEffectFragment8) getFragmentManager().findFragmentByTag("mag_8");
                mag8Fragment.setBlurRadius(r);
                break;
            case "mag_9":
                BlurEffectFragment9 mag9Fragment = (BlurEffectFragment9) getFragmentManager().findFragmentByTag("mag_9");
                mag9Fragment.setBlurRadius(r);
                break;
            case "mag_10":
                EffectFragment10 mag10Fragment = (EffectFragment10) getFragmentManager().findFragmentByTag("mag_10");
                mag10Fragment.setBlurRadius(r);
                break;
            case "mag_11":
                EffectFragment11 mag11Fragment = (EffectFragment11) getFragmentManager().findFragmentByTag("mag_11");
                mag11Fragment.setBlurRadius(r);
                break;
            case "mag_12":
                EffectFragment12 mag12Fragment = (EffectFragment12) getFragmentManager().findFragmentByTag("mag_12");
                mag12Fragment.setBlurRadius(r);
                break;
            case "mag_13":
                EffectFragment13 mag13Fragment = (EffectFragment13) getFragmentManager().findFragmentByTag("mag_13");
                mag13Fragment.setBlurRadius(r);
                break;
            case "mag_14":
                Mag14Fragment mag14Fragment = (Mag14Fragment) getFragmentManager().findFragmentByTag("mag_14");
                mag14Fragment.setBlurRadius(r);
                break;
            // mag_15 is the last case; any tag outside pip_1 to pip_20 and mag_1 to mag_15 falls
            // through and nothing is blurred.
            case "mag_15":
                Mag15Fragment mag15Fragment = (Mag15Fragment) getFragmentManager().findFragmentByTag("mag_15");
                mag15Fragment.setBlurRadius(r);
                break;
        }
    }

    // Necessary Overrides --------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call through to the super class
        super.onCreate(savedInstanceState);
        // The layout is inflated before initViews, whose findViewById calls find views only after
        // setContentView.
        setContentView(R.layout.activity_pip_effect);
        setupWindow();
        setupScreenSize();
        // Call to the initViews method
        initViews();
    }

    /**
     * Back closes the activity directly instead of popping frame fragments; finish without
     * setResult leaves the caller with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // Initialization methods -----------------------------------------------------------------------------------------------------------

    // Method for initializing all views
    private void initViews() {
        // Fetch reference to container
        container = findViewById(R.id.rl_Container);
        // Set onclick listener on container
        container.setOnClickListener(this);

        // Fetch reference to fragment container
        fragmentContainer = findViewById(R.id.fl_FragmentContainer);
        // Fetch reference to back button
        backButton = findViewById(R.id.iv_Back);
        // Set onclick listener on back button
        backButton.setOnClickListener(this);
        // Fetch reference to save button
        saveButton = findViewById(R.id.iv_Save);
        // Set onclick listener on save button
        saveButton.setOnClickListener(this);
        // Fetch reference to pip button
        pipButton = findViewById(R.id.ll_Pip);
        // Set onclick listener on pip button
        pipButton.setOnClickListener(this);
        // Fetch reference to magazine button
        magazineButton = findViewById(R.id.ll_Magazine);
        // Set onclick listener on magazine button
        magazineButton.setOnClickListener(this);
        // Fetch reference to Gallery button
        galleryButton = findViewById(R.id.ll_Gallery);
        // Set onclick listener on gallery button
        galleryButton.setOnClickListener(this);
        // Fetch reference to blur button
        blurButton = findViewById(R.id.ll_Blur);
        // Set onclick listener on blur button
        blurButton.setOnClickListener(this);
        // Fetch reference to effect button
        effectButton = findViewById(R.id.ll_Effect);
        // Set onclick listener on effect button
        effectButton.setOnClickListener(this);
        // Set background color for pip button
        pipButton.setBackgroundColor(getResources().getColor(R.color.layout_back));
        // Set background color for magazine button
        magazineButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Set background color for blur button
        blurButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Set background color for gallery button
        galleryButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Set background color for effect button
        effectButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Fetch reference to pip Gallery
        pipGallery = findViewById(R.id.gl_pip_thumb);
        // Spacing is in pixels: one pixel between thumbnails.
        pipGallery.setSpacing(1);
        // pipGallery must be assigned before this call, because setupPipGallery sets its adapter.
        setupPipGallery();
        // Fetch reference to magazine Gallery
        magazineGallery = findViewById(R.id.gl_magazine_thumb);
        // Same one-pixel spacing for the magazine strip, set before its adapter is attached.
        magazineGallery.setSpacing(1);
        // Call to the setupMagazineGallery() method
        setupMagazineGallery();
        // Show the first pip frame, unless a recreated screen got its frame back from the saved
        // state; then commands keep going to that frame under its own tag.
        Fragment shown = getFragmentManager().findFragmentById(R.id.fl_FragmentContainer);
        if (shown != null) {
            // getTag returns the tag the fragment was added with, one of the pip_ or mag_ strings,
            // so dispatch keeps reaching it after recreation.
            currentTag = shown.getTag();
        } else {
            // add rather than replace because the container is empty here; this first frame is not
            // put on the back stack.
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_FragmentContainer, new Pip1Fragment(), "pip_1").commit();
            // Set in the same branch that adds the fragment, so currentTag names pip_1 before any
            // command can arrive.
            currentTag = "pip_1";
        }
        // Fetch reference to blur seek bar
        blurSeekBar = findViewById(R.id.sb_Blur);
        // Every progress change reaches the fragment, including changes made from code, since
        // fromUser is ignored; touch start and stop need no action.
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // When progress is changed
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser) {
                // Progress is shifted by one so the radius is never 0: progress 0 sends 1,
                // progress 24 sends 25.
                applyBlurToCurrent(progressChanged + 1);
            }

            // When the user starts touching the SeekBar
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // When the user stops touching the SeekBar
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Call to the initEffectPanel() method
        initEffectPanel();
    }

    // Method for initializing effect panel
    private void initEffectPanel() {
        // Fetch reference to effect panel
        effectPanel = findViewById(R.id.effect_panel);
        // Call to the initEffectList() method
        initEffectList();
        // Fetch reference to foreground button
        foregroundButton = findViewById(R.id.ll_Fg_Effect);
        // Set onclick listener on foreground button
        foregroundButton.setOnClickListener(this);
        // Fetch reference to background button
        backgroundButton = findViewById(R.id.ll_Bg_Image);
        // Set onclick listener on background button
        backgroundButton.setOnClickListener(this);
        // Fetch reference to both button
        bothButton = findViewById(R.id.ll_Both_Image);
        // Set onclick listener on both button
        bothButton.setOnClickListener(this);
        // Set initial background color for foreground button
        foregroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Set initial background color for background button
        backgroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Set initial background color for both button
        bothButton.setBackgroundColor(getResources().getColor(R.color.layout_back));
    }

    // Method for initializing effect list
    private void initEffectList() {
        // Call to the populateThemes() method
        populateThemes();
        // Fetch reference to effect list
        effectList = findViewById(R.id.grid_Effect);
        // Instantiate effect adapter
        effectAdapter = new EffectAdapter(this, themes);
        // Set adapter for effect list
        effectList.setAdapter(effectAdapter);
        // Each tap marks the item selected, redraws the list, and sends that item's effect code to
        // the shown fragment for the target held in imageChoice.
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setSelectedPosition records the index; notifyDataSetChanged makes the list
                // redraw so the highlight moves.
                effectAdapter.setSelectedPosition(i);
                effectAdapter.notifyDataSetChanged();
                // Positions map to codes that are not consecutive: position 0 (original) sends
                // "none", 1 (grey) "1", 2 (sepia) "2", then 3 (akkao) sends "4", 7 (charm) "9", 9
                // (candy) "12" and 14 (midnight) "18". The theme list has exactly 15 items, so
                // every item maps to a code.
                if (i == 0) {
                    setEffect("none");
                } else if (i == 1)
                    setEffect("1");
                else if (i == 2)
                    setEffect("2");
                else if (i == 3)
                    setEffect("4");
                else if (i == 4)
                    setEffect("5");
                else if (i == 5)
                    setEffect("6");
                else if (i == 6)
                    setEffect("7");
                else if (i == 7)
                    setEffect("9");
                else if (i == 8)
                    setEffect("10");
                else if (i == 9)
                    setEffect("12");
                else if (i == 10)
                    setEffect("14");
                else if (i == 11)
                    setEffect("15");
                else if (i == 12)
                    setEffect("16");
                else if (i == 13)
                    setEffect("17");
                else if (i == 14)
                    setEffect("18");


            }
        });
    }

    // Method for populating the effect carousel
    private void populateThemes() {
        // Initialize list of themes
        themes = new ArrayList<EffectTheme>();
        // First Theme is original
        themes.add(new EffectTheme(getResources().getString(R.string.original), R.drawable.theme_thumb));
        // Second Theme is grey
        themes.add(new EffectTheme(getResources().getString(R.string.grey), R.drawable.theme_thumb));
        // Third theme is sepia
        themes.add(new EffectTheme(getResources().getString(R.string.sepia), R.drawable.theme_thumb));
        // Order matters from here on, because the click handler maps list positions, not names, to
        // effect codes; inserting a theme would shift every later item onto the wrong code.
        themes.add(new EffectTheme(getResources().getString(R.string.akkao), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.old), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.moon), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.blue), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.charm), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.happy), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.candy), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.smoky), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.green), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.toon), R.drawable.theme_thumb));
        themes.add(new EffectTheme(getResources().getString(R.string.moonrise), R.drawable.theme_thumb));
        // Fifteenth theme, position 14, the last position the click handler maps.
        themes.add(new EffectTheme(getResources().getString(R.string.midnight), R.drawable.theme_thumb));
    }

    // Method for applying the selected effect to the current image
    private void applyImageToCurrent() {
        // Applies effectName to the shown fragment: imageChoice 1 calls only the fragment's
        // blur-named method, 2 only its image- or main-named method, and 0 calls both, blur first.
        // Any other imageChoice value makes no call.
        switch (currentTag) {
            case "pip_1":
                // Each branch fetches the fragment by tag again; the three tests exclude one
                // another, so at most one branch runs per call.
                if (imageChoice == 0) {
                    Pip1Fragment pip1Fragment = (Pip1Fragment) getFragmentManager().findFragmentByTag("pip_1");
                    pip1Fragment.applyBlurEffect(effectName);
                    pip1Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip1Fragment pip1Fragment = (Pip1Fragment) getFragmentManager().findFragmentByTag("pip_1");
                    pip1Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip1Fragment pip1Fragment = (Pip1Fragment) getFragmentManager().findFragmentByTag("pip_1");
                    pip1Fragment.applyImageEffect(effectName);
                }
                break;
            // pip_2 and pip_3 name their pair applyBlurFilter and applyImageFilter; blur still
            // pairs with choice 1 and image with choice 2.
            case "pip_2":
                if (imageChoice == 0) {
                    Pip2Fragment pip2Fragment = (Pip2Fragment) getFragmentManager().findFragmentByTag("pip_2");
                    pip2Fragment.applyBlurFilter(effectName);
                    pip2Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Pip2Fragment pip2Fragment = (Pip2Fragment) getFragmentManager().findFragmentByTag("pip_2");
                    pip2Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Pip2Fragment pip2Fragment = (Pip2Fragment) getFragmentManager().findFragmentByTag("pip_2");
                    pip2Fragment.applyImageFilter(effectName);
                }
                break;
            case "pip_3":
                if (imageChoice == 0) {
                    Pip3Fragment pip3Fragment = (Pip3Fragment) getFragmentManager().findFragmentByTag("pip_3");
                    pip3Fragment.applyBlurFilter(effectName);
                    pip3Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Pip3Fragment pip3Fragment = (Pip3Fragment) getFragmentManager().findFragmentByTag("pip_3");
                    pip3Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Pip3Fragment pip3Fragment = (Pip3Fragment) getFragmentManager().findFragmentByTag("pip_3");
                    pip3Fragment.applyImageFilter(effectName);
                }
                break;
            // pip_4 to pip_9 use applyMainEffect as the method for choice 2.
            case "pip_4":
                if (imageChoice == 0) {
                    Pip4Fragment pip4Fragment = (Pip4Fragment) getFragmentManager().findFragmentByTag("pip_4");
                    pip4Fragment.applyBlurEffect(effectName);
                    pip4Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip4Fragment pip4Fragment = (Pip4Fragment) getFragmentManager().findFragmentByTag("pip_4");
                    pip4Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip4Fragment pip4Fragment = (Pip4Fragment) getFragmentManager().findFragmentByTag("pip_4");
                    pip4Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_5":
                if (imageChoice == 0) {
                    Pip5Fragment pip5Fragment = (Pip5Fragment) getFragmentManager().findFragmentByTag("pip_5");
                    pip5Fragment.applyBlurEffect(effectName);
                    pip5Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip5Fragment pip5Fragment = (Pip5Fragment) getFragmentManager().findFragmentByTag("pip_5");
                    pip5Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip5Fragment pip5Fragment = (Pip5Fragment) getFragmentManager().findFragmentByTag("pip_5");
                    pip5Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_6":
                if (imageChoice == 0) {
                    Pip6Fragment pip6Fragment = (Pip6Fragment) getFragmentManager().findFragmentByTag("pip_6");
                    pip6Fragment.applyBlurEffect(effectName);
                    pip6Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip6Fragment pip6Fragment = (Pip6Fragment) getFragmentManager().findFragmentByTag("pip_6");
                    pip6Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip6Fragment pip6Fragment = (Pip6Fragment) getFragmentManager().findFragmentByTag("pip_6");
                    pip6Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_7":
                if (imageChoice == 0) {
                    Pip7Fragment pip7Fragment = (Pip7Fragment) getFragmentManager().findFragmentByTag("pip_7");
                    pip7Fragment.applyBlurEffect(effectName);
                    pip7Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip7Fragment pip7Fragment = (Pip7Fragment) getFragmentManager().findFragmentByTag("pip_7");
                    pip7Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip7Fragment pip7Fragment = (Pip7Fragment) getFragmentManager().findFragmentByTag("pip_7");
                    pip7Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_8":
                if (imageChoice == 0) {
                    Pip8Fragment pip8Fragment = (Pip8Fragment) getFragmentManager().findFragmentByTag("pip_8");
                    pip8Fragment.applyBlurEffect(effectName);
                    pip8Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip8Fragment pip8Fragment = (Pip8Fragment) getFragmentManager().findFragmentByTag("pip_8");
                    pip8Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip8Fragment pip8Fragment = (Pip8Fragment) getFragmentManager().findFragmentByTag("pip_8");
                    pip8Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_9":
                if (imageChoice == 0) {
                    PipFragment9 pip9Fragment = (PipFragment9) getFragmentManager().findFragmentByTag("pip_9");
                    pip9Fragment.applyBlurEffect(effectName);
                    pip9Fragment.applyMainEffect(effectName);
                }
                if (imageChoice == 1) {
                    PipFragment9 pip9Fragment = (PipFragment9) getFragmentManager().findFragmentByTag("pip_9");
                    pip9Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    PipFragment9 pip9Fragment = (PipFragment9) getFragmentManager().findFragmentByTag("pip_9");
                    pip9Fragment.applyMainEffect(effectName);
                }
                break;
            case "pip_10":
                if (imageChoice == 0) {
                    Pip10Fragment pip10Fragment = (Pip10Fragment) getFragmentManager().findFragmentByTag("pip_10");
                    pip10Fragment.applyBlurEffect(effectName);
                    pip10Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip10Fragment pip10Fragment = (Pip10Fragment) getFragmentManager().findFragmentByTag("pip_10");
                    pip10Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip10Fragment pip10Fragment = (Pip10Fragment) getFragmentManager().findFragmentByTag("pip_10");
                    pip10Fragment.applyImageEffect(effectName);
                }
                break;
            case "pip_11":
                if (imageChoice == 0) {
                    Pip11Fragment pip11Fragment = (Pip11Fragment) getFragmentManager().findFragmentByTag("pip_11");
                    pip11Fragment.applyBlurEffect(effectName);
                    pip11Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip11Fragment pip11Fragment = (Pip11Fragment) getFragmentManager().findFragmentByTag("pip_11");
                    pip11Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip11Fragment pip11Fragment = (Pip11Fragment) getFragmentManager().findFragmentByTag("pip_11");
                    pip11Fragment.applyImageEffect(effectName);
                }
                break;
            case "pip_12":
                if (imageChoice == 0) {
                    Pip12Fragment pip12Fragment = (Pip12Fragment) getFragmentManager().findFragmentByTag("pip_12");
                    pip12Fragment.applyBlurEffect(effectName);
                    pip12Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip12Fragment pip12Fragment = (Pip12Fragment) getFragmentManager().findFragmentByTag("pip_12");
                    pip12Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip12Fragment pip12Fragment = (Pip12Fragment) getFragmentManager().findFragmentByTag("pip_12");
                    pip12Fragment.applyImageEffect(effectName);
                }
                break;
            // pip_13 to pip_17 use setBlurEffect and setImageEffect.
            case "pip_13":
                if (imageChoice == 0) {
                    Pip13Fragment pip13Fragment = (Pip13Fragment) getFragmentManager().findFragmentByTag("pip_13");
                    pip13Fragment.setBlurEffect(effectName);
                    pip13Fragment.setImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip13Fragment pip13Fragment = (Pip13Fragment) getFragmentManager().findFragmentByTag("pip_13");
                    pip13Fragment.setBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip13Fragment pip13Fragment = (Pip13Fragment) getFragmentManager().findFragmentByTag("pip_13");
                    pip13Fragment.setImageEffect(effectName);
                }
                break;
            case "pip_14":
                if (imageChoice == 0) {
                    Pip14Fragment pip14Fragment = (Pip14Fragment) getFragmentManager().findFragmentByTag("pip_14");
                    pip14Fragment.setBlurEffect(effectName);
                    pip14Fragment.setImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip14Fragment pip14Fragment = (Pip14Fragment) getFragmentManager().findFragmentByTag("pip_14");
                    pip14Fragment.setBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip14Fragment pip14Fragment = (Pip14Fragment) getFragmentManager().findFragmentByTag("pip_14");
                    pip14Fragment.setImageEffect(effectName);
                }
                break;
            case "pip_15":
                if (imageChoice == 0) {
                    Pip15Fragment pip15Fragment = (Pip15Fragment) getFragmentManager().findFragmentByTag("pip_15");
                    pip15Fragment.setBlurEffect(effectName);
                    pip15Fragment.setImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip15Fragment pip15Fragment = (Pip15Fragment) getFragmentManager().findFragmentByTag("pip_15");
                    pip15Fragment.setBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip15Fragment pip15Fragment = (Pip15Fragment) getFragmentManager().findFragmentByTag("pip_15");
                    pip15Fragment.setImageEffect(effectName);
                }
                break;
            case "pip_16":
                if (imageChoice == 0) {
                    Pip16Fragment pip16Fragment = (Pip16Fragment) getFragmentManager().findFragmentByTag("pip_16");
                    pip16Fragment.setBlurEffect(effectName);
                    pip16Fragment.setImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip16Fragment pip16Fragment = (Pip16Fragment) getFragmentManager().findFragmentByTag("pip_16");
                    pip16Fragment.setBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip16Fragment pip16Fragment = (Pip16Fragment) getFragmentManager().findFragmentByTag("pip_16");
                    pip16Fragment.setImageEffect(effectName);
                }
                break;
            case "pip_17":
                if (imageChoice == 0) {
                    Pip17Fragment pip17Fragment = (Pip17Fragment) getFragmentManager().findFragmentByTag("pip_17");
                    pip17Fragment.setBlurEffect(effectName);
                    pip17Fragment.setImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    Pip17Fragment pip17Fragment = (Pip17Fragment) getFragmentManager().findFragmentByTag("pip_17");
                    pip17Fragment.setBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    Pip17Fragment pip17Fragment = (Pip17Fragment) getFragmentManager().findFragmentByTag("pip_17");
                    pip17Fragment.setImageEffect(effectName);
                }
                break;
            // pip_18 to pip_20 use the Filter-named pair.
            case "pip_18":
                if (imageChoice == 0) {
                    Pip18Fragment pip18Fragment = (Pip18Fragment) getFragmentManager().findFragmentByTag("pip_18");
                    pip18Fragment.applyBlurFilter(effectName);
                    pip18Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Pip18Fragment pip18Fragment = (Pip18Fragment) getFragmentManager().findFragmentByTag("pip_18");
                    pip18Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Pip18Fragment pip18Fragment = (Pip18Fragment) getFragmentManager().findFragmentByTag("pip_18");
                    pip18Fragment.applyImageFilter(effectName);
                }
                break;
            case "pip_19":
                if (imageChoice == 0) {
                    Pip19Fragment pip19Fragment = (Pip19Fragment) getFragmentManager().findFragmentByTag("pip_19");
                    pip19Fragment.applyBlurFilter(effectName);
                    pip19Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Pip19Fragment pip19Fragment = (Pip19Fragment) getFragmentManager().findFragmentByTag("pip_19");
                    pip19Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Pip19Fragment pip19Fragment = (Pip19Fragment) getFragmentManager().findFragmentByTag("pip_19");
                    pip19Fragment.applyImageFilter(effectName);
                }
                break;
            case "pip_20":
                if (imageChoice == 0) {
                    Pip20Fragment pip20Fragment = (Pip20Fragment) getFragmentManager().findFragmentByTag("pip_20");
                    pip20Fragment.applyBlurFilter(effectName);
                    pip20Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Pip20Fragment pip20Fragment = (Pip20Fragment) getFragmentManager().findFragmentByTag("pip_20");
                    pip20Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Pip20Fragment pip20Fragment = (Pip20Fragment) getFragmentManager().findFragmentByTag("pip_20");
                    pip20Fragment.applyImageFilter(effectName);
                }
                break;
            // mag_1 and mag_10 to mag_13 use applyBlurEffect and applyImageEffect.
            case "mag_1":
                if (imageChoice == 0) {
                    EffectFragment1 mag1Fragment = (EffectFragment1) getFragmentManager().findFragmentByTag("mag_1");
                    mag1Fragment.applyBlurEffect(effectName);
                    mag1Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    EffectFragment1 mag1Fragment = (EffectFragment1) getFragmentManager().findFragmentByTag("mag_1");
                    mag1Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    EffectFragment1 mag1Fragment = (EffectFragment1) getFragmentManager().findFragmentByTag("mag_1");
                    mag1Fragment.applyImageEffect(effectName);
                }
                break;
            // mag_2 to mag_9 use applyBlurFilter and applyImageFilter.
            case "mag_2":
                if (imageChoice == 0) {
                    Mag2Fragment mag2Fragment = (Mag2Fragment) getFragmentManager().findFragmentByTag("mag_2");
                    mag2Fragment.applyBlurFilter(effectName);
                    mag2Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Mag2Fragment mag2Fragment = (Mag2Fragment) getFragmentManager().findFragmentByTag("mag_2");
                    mag2Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Mag2Fragment mag2Fragment = (Mag2Fragment) getFragmentManager().findFragmentByTag("mag_2");
                    mag2Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_3":
                if (imageChoice == 0) {
                    Mag3Fragment mag3Fragment = (Mag3Fragment) getFragmentManager().findFragmentByTag("mag_3");
                    mag3Fragment.applyBlurFilter(effectName);
                    mag3Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Mag3Fragment mag3Fragment = (Mag3Fragment) getFragmentManager().findFragmentByTag("mag_3");
                    mag3Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Mag3Fragment mag3Fragment = (Mag3Fragment) getFragmentManager().findFragmentByTag("mag_3");
                    mag3Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_4":
                if (imageChoice == 0) {
                    Mag4Fragment mag4Fragment = (Mag4Fragment) getFragmentManager().findFragmentByTag("mag_4");
                    mag4Fragment.applyBlurFilter(effectName);
                    mag4Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Mag4Fragment mag4Fragment = (Mag4Fragment) getFragmentManager().findFragmentByTag("mag_4");
                    mag4Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Mag4Fragment mag4Fragment = (Mag4Fragment) getFragmentManager().findFragmentByTag("mag_4");
                    mag4Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_5":
                if (imageChoice == 0) {
                    BlurEffectFragment5 mag5Fragment = (BlurEffectFragment5) getFragmentManager().findFragmentByTag("mag_5");
                    mag5Fragment.applyBlurFilter(effectName);
                    mag5Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    BlurEffectFragment5 mag5Fragment = (BlurEffectFragment5) getFragmentManager().findFragmentByTag("mag_5");
                    mag5Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    BlurEffectFragment5 mag5Fragment = (BlurEffectFragment5) getFragmentManager().findFragmentByTag("mag_5");
                    mag5Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_6":
                if (imageChoice == 0) {
                    BlurEffectFragment6 mag6Fragment = (BlurEffectFragment6) getFragmentManager().findFragmentByTag("mag_6");
                    mag6Fragment.applyBlurFilter(effectName);
                    mag6Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    BlurEffectFragment6 mag6Fragment = (BlurEffectFragment6) getFragmentManager().findFragmentByTag("mag_6");
                    mag6Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    BlurEffectFragment6 mag6Fragment = (BlurEffectFragment6) getFragmentManager().findFragmentByTag("mag_6");
                    mag6Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_7":
                if (imageChoice == 0) {
                    BlurEffectFragment7 mag7Fragment = (BlurEffectFragment7) getFragmentManager().findFragmentByTag("mag_7");
                    mag7Fragment.applyBlurFilter(effectName);
                    mag7Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    BlurEffectFragment7 mag7Fragment = (BlurEffectFragment7) getFragmentManager().findFragmentByTag("mag_7");
                    mag7Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    BlurEffectFragment7 mag7Fragment = (BlurEffectFragment7) getFragmentManager().findFragmentByTag("mag_7");
                    mag7Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_8":
                if (imageChoice == 0) {
                    BlurEffectFragment8 mag8Fragment = (BlurEffectFragment8) getFragmentManager().findFragmentByTag("mag_8");
                    mag8Fragment.applyBlurFilter(effectName);
                    mag8Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    BlurEffectFragment8 mag8Fragment = (BlurEffectFragment8) getFragmentManager().findFragmentByTag("mag_8");
                    mag8Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    BlurEffectFragment8 mag8Fragment = (BlurEffectFragment8) getFragmentManager().findFragmentByTag("mag_8");
                    mag8Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_9":
                if (imageChoice == 0) {
                    BlurEffectFragment9 mag9Fragment = (BlurEffectFragment9) getFragmentManager().findFragmentByTag("mag_9");
                    mag9Fragment.applyBlurFilter(effectName);
                    mag9Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    BlurEffectFragment9 mag9Fragment = (BlurEffectFragment9) getFragmentManager().findFragmentByTag("mag_9");
                    mag9Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    BlurEffectFragment9 mag9Fragment = (BlurEffectFragment9) getFragmentManager().findFragmentByTag("mag_9");
                    mag9Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_10":
                if (imageChoice == 0) {
                    EffectFragment10 mag10Fragment = (EffectFragment10) getFragmentManager().findFragmentByTag("mag_10");
                    mag10Fragment.applyBlurEffect(effectName);
                    mag10Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    EffectFragment10 mag10Fragment = (EffectFragment10) getFragmentManager().findFragmentByTag("mag_10");
                    mag10Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    EffectFragment10 mag10Fragment = (EffectFragment10) getFragmentManager().findFragmentByTag("mag_10");
                    mag10Fragment.applyImageEffect(effectName);
                }
                break;

            case "mag_11":
                if (imageChoice == 0) {
                    EffectFragment11 mag11Fragment = (EffectFragment11) getFragmentManager().findFragmentByTag("mag_11");
                    mag11Fragment.applyBlurEffect(effectName);
                    mag11Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    EffectFragment11 mag11Fragment = (EffectFragment11) getFragmentManager().findFragmentByTag("mag_11");
                    mag11Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    EffectFragment11 mag11Fragment = (EffectFragment11) getFragmentManager().findFragmentByTag("mag_11");
                    mag11Fragment.applyImageEffect(effectName);
                }
                break;
            case "mag_12":
                if (imageChoice == 0) {
                    EffectFragment12 mag12Fragment = (EffectFragment12) getFragmentManager().findFragmentByTag("mag_12");
                    mag12Fragment.applyBlurEffect(effectName);
                    mag12Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    EffectFragment12 mag12Fragment = (EffectFragment12) getFragmentManager().findFragmentByTag("mag_12");
                    mag12Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    EffectFragment12 mag12Fragment = (EffectFragment12) getFragmentManager().findFragmentByTag("mag_12");
                    mag12Fragment.applyImageEffect(effectName);
                }
                break;
            case "mag_13":
                if (imageChoice == 0) {
                    EffectFragment13 mag13Fragment = (EffectFragment13) getFragmentManager().findFragmentByTag("mag_13");
                    mag13Fragment.applyBlurEffect(effectName);
                    mag13Fragment.applyImageEffect(effectName);
                }
                if (imageChoice == 1) {
                    EffectFragment13 mag13Fragment = (EffectFragment13) getFragmentManager().findFragmentByTag("mag_13");
                    mag13Fragment.applyBlurEffect(effectName);
                }
                if (imageChoice == 2) {
                    EffectFragment13 mag13Fragment = (EffectFragment13) getFragmentManager().findFragmentByTag("mag_13");
                    mag13Fragment.applyImageEffect(effectName);
                }
                break;
            // mag_14 and mag_15 also use the Filter-named pair.
            case "mag_14":
                if (imageChoice == 0) {
                    Mag14Fragment mag14Fragment = (Mag14Fragment) getFragmentManager().findFragmentByTag("mag_14");
                    mag14Fragment.applyBlurFilter(effectName);
                    mag14Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Mag14Fragment mag14Fragment = (Mag14Fragment) getFragmentManager().findFragmentByTag("mag_14");
                    mag14Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Mag14Fragment mag14Fragment = (Mag14Fragment) getFragmentManager().findFragmentByTag("mag_14");
                    mag14Fragment.applyImageFilter(effectName);
                }
                break;
            case "mag_15":
                if (imageChoice == 0) {
                    Mag15Fragment mag15Fragment = (Mag15Fragment) getFragmentManager().findFragmentByTag("mag_15");
                    mag15Fragment.applyBlurFilter(effectName);
                    mag15Fragment.applyImageFilter(effectName);
                }
                if (imageChoice == 1) {
                    Mag15Fragment mag15Fragment = (Mag15Fragment) getFragmentManager().findFragmentByTag("mag_15");
                    mag15Fragment.applyBlurFilter(effectName);
                }
                if (imageChoice == 2) {
                    Mag15Fragment mag15Fragment = (Mag15Fragment) getFragmentManager().findFragmentByTag("mag_15");
                    mag15Fragment.applyImageFilter(effectName);
                }
                break;
        }
    }


    // Methods of the implemented interfaces -------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Handles every view registered with this listener; ids with no case, such as the outer
        // container, fall through and nothing happens.
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            // Save captures the frame first, then opens the editing screen with request code 111,
            // which onActivityResult watches to close this screen.
            case R.id.iv_Save:
                // Captured before the next activity starts, while the container still shows the
                // current frame with its effects.
                snapshot = captureView(fragmentContainer);
                startActivityForResult(new Intent(this, ImageEditingActivity.class), 111);
                onSaveStarted();
                break;
            // The three selectors behave like radio buttons: the tapped one gets layout_back, the
            // other two colorPrimary, and imageChoice records the choice. Choosing a target does
            // not re-apply the current effect; it only affects the next effect tap.
            case R.id.ll_Fg_Effect:
                foregroundButton.setBackgroundColor(getResources().getColor(R.color.layout_back));
                backgroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                bothButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // 2 routes the next effect to the fragment's image- or main-named method.
                imageChoice = 2;
                break;
            case R.id.ll_Bg_Image:
                foregroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                backgroundButton.setBackgroundColor(getResources().getColor(R.color.layout_back));
                bothButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // 1 routes the next effect to the fragment's blur-named method.
                imageChoice = 1;
                break;
            case R.id.ll_Both_Image:
                foregroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                backgroundButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                bothButton.setBackgroundColor(getResources().getColor(R.color.layout_back));
                // 0 sends the next effect to both methods; it matches the selector that
                // initEffectPanel highlights at start.
                imageChoice = 0;
                break;
            // The four panel buttons share a pattern: reset the bar colors, highlight the tapped
            // button with colorSecondary, toggle its own panel and hide the other three, so at
            // most one panel is visible afterwards. The highlight stays even when the tap hides
            // the panel.
            case R.id.ll_Pip:
                resetButtonColors();
                pipButton.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                // A visible pip gallery is hidden; a hidden or invisible one is shown.
                if (pipGallery.getVisibility() == View.VISIBLE) pipGallery.setVisibility(View.GONE);
                else pipGallery.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.GONE);
                magazineGallery.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                break;
            case R.id.ll_Magazine:
                resetButtonColors();
                magazineButton.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                // Same toggle for the magazine strip; the pip strip is hidden below so the two
                // never show together.
                if (magazineGallery.getVisibility() == View.VISIBLE)
                    magazineGallery.setVisibility(View.GONE);
                else magazineGallery.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                pipGallery.setVisibility(View.GONE);
                break;
            // Showing the blur slider does not push its current progress to the fragment; only a
            // progress change does.
            case R.id.ll_Blur:
                resetButtonColors();
                blurButton.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                if (blurSeekBar.getVisibility() == View.VISIBLE) blurSeekBar.setVisibility(View.GONE);
                else blurSeekBar.setVisibility(View.VISIBLE);
                magazineGallery.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                pipGallery.setVisibility(View.GONE);
                break;
            // The Gallery button hides every panel before the dialog opens and toggles nothing;
            // the chosen photo comes back through onActivityResult with request code 2.
            case R.id.ll_Gallery:
                resetButtonColors();
                galleryButton.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                blurSeekBar.setVisibility(View.GONE);
                magazineGallery.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                pipGallery.setVisibility(View.GONE);
                // Called after the panels are hidden, so the dialog opens over the bare frame.
                showImageSourceDialog();

                break;
            // effectPanel holds the effect list and the three target selectors, so toggling it
            // shows or hides them together.
            case R.id.ll_Effect:
                resetButtonColors();
                effectButton.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                if (effectPanel.getVisibility() == View.VISIBLE) effectPanel.setVisibility(View.GONE);
                else effectPanel.setVisibility(View.VISIBLE);
                blurSeekBar.setVisibility(View.GONE);
                magazineGallery.setVisibility(View.GONE);
                pipGallery.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles the photo picker (request code 2) and the editing screen (111); any result other
     * than RESULT_OK, such as a cancelled pick, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imageTarget as the dialog set it; the next dialog choice
        // overwrites it before another pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reached only for a successful pick; imageTarget, set by the dialog, decides
                // which of MainActivity's two static bitmaps is replaced.
                case 2:
                    // The URI is stored before decoding and stays stored even if decoding fails;
                    // only the two bitmaps are rolled back.
                    MainActivity.imageUri = data.getData();
                    // Both old bitmaps are kept because the both case writes two fields: if the
                    // second decode fails after the first succeeded, restoring both returns the
                    // pair to its earlier state.
                    Bitmap oldFront = MainActivity.bitmap, oldBack = MainActivity.scaledBitmap;
                    try {
                        // imageTarget 2 replaces only MainActivity.bitmap.
                        if (imageTarget == 2) {
                            MainActivity.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.imageUri);
                            // Scaled to exactly 1000 by 1000 without bilinear filtering, so aspect
                            // ratio is not kept: a 4000 by 3000 photo shrinks four times across
                            // and three times down.
                            MainActivity.bitmap = Bitmap.createScaledBitmap(MainActivity.bitmap, 1000, 1000, false);
                        } else if (imageTarget == 1) {
                            // imageTarget 1 replaces only MainActivity.scaledBitmap, also as a
                            // 1000 by 1000 bitmap.
                            MainActivity.scaledBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.imageUri);
                            MainActivity.scaledBitmap = Bitmap.createScaledBitmap(MainActivity.scaledBitmap, 1000, 1000, false);
                        } else if (imageTarget == 0) {
                            // imageTarget 0 decodes the URI twice, so the two static fields end up
                            // as two separate 1000 by 1000 bitmaps rather than one shared object.
                            MainActivity.scaledBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.imageUri);
                            MainActivity.scaledBitmap = Bitmap.createScaledBitmap(MainActivity.scaledBitmap, 1000, 1000, false);
                            MainActivity.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.imageUri);
                            MainActivity.bitmap = Bitmap.createScaledBitmap(MainActivity.bitmap, 1000, 1000, false);
                        }
                    } catch (Exception e) {
                        // If reading or decoding fails (getBitmap then gives null), the previous
                        // bitmaps are put back, the user is told, and the fragment is still
                        // refreshed below.
                        e.printStackTrace();
                        // After restoring, the catch lets the activity keep running; the Toast
                        // shows the photo_not_read string.
                        MainActivity.bitmap = oldFront;
                        MainActivity.scaledBitmap = oldBack;
                        Toast.makeText(this, R.string.photo_not_read, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after success and after failure alike, so the shown fragment reloads
                    // from whatever MainActivity now holds.
                    refreshCurrentFragment();
                    break;
            }
        }
        // A separate check after the switch: when the editing screen returns RESULT_OK, this
        // screen passes RESULT_OK to its own caller and closes.
        if (resultCode == RESULT_OK && requestCode == 111) {
            // setResult comes before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    // Method for assigning the user chosen effect to the image
    public void setEffect(String effectChosen) {
        // Public entry point: records the code, then applies it at once with the current
        // imageChoice; calling it again with the same code applies it again.
        effectName = effectChosen;
        applyImageToCurrent();
    }

    // Method for initializing Pip Gallery
    private void setupPipGallery() {
        // Builds the twenty pip thumbnails before the adapter takes the list.
        populatePipThumbs();
        thumbAdapter = new ThumbAdapter(this, pipThumbs);
        pipGallery.setAdapter(thumbAdapter);
        // Each tap replaces the frame with a fresh pip layout; positions 0 to 19 map to tags
        // "pip_1" to "pip_20". Unlike the magazine handler, this one leaves magazineIndex
        // unchanged.
        pipGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.gc();
                switch (i) {
                    case 0:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip1Fragment(), "pip_1");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        // Tapping position 0 sets currentTag back to "pip_1", the tag initViews
                        // uses for the first frame, so commands reach the new instance.
                        currentTag = "pip_1";

                        break;
                    case 1:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip2Fragment(), "pip_2");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_2";

                        break;
                    case 2:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip3Fragment(), "pip_3");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_3";

                        break;
                    case 3:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip4Fragment(), "pip_4");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_4";

                        break;
                    case 4:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip5Fragment(), "pip_5");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_5";

                        break;
                    case 5:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip6Fragment(), "pip_6");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_6";

                        break;
                    case 6:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip7Fragment(), "pip_7");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_7";

                        break;
                    case 7:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip8Fragment(), "pip_8");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_8";
                        break;
                    // Position 8 creates PipFragment9, registered under "pip_9" like its
                    // neighbours despite the differently ordered class name.
                    case 8:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new PipFragment9(), "pip_9");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_9";
                        break;
                    case 9:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip10Fragment(), "pip_10");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_10";
                        break;
                    case 10:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip11Fragment(), "pip_11");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_11";
                        break;
                    case 11:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip12Fragment(), "pip_12");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_12";
                        break;
                    case 12:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip13Fragment(), "pip_13");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_13";
                        break;
                    case 13:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip14Fragment(), "pip_14");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_14";
                        break;
                    case 14:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip15Fragment(), "pip_15");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_15";
                        break;
                    case 15:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip16Fragment(), "pip_16");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_16";
                        break;
                    case 16:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip17Fragment(), "pip_17");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_17";
                        break;
                    case 17:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip18Fragment(), "pip_18");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_18";
                        break;
                    case 18:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip19Fragment(), "pip_19");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_19";
                        break;
                    case 19:
                        transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_FragmentContainer, new Pip20Fragment(), "pip_20");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        currentTag = "pip_20";
                        // pip_20 is the last tag; the list has twenty thumbnails, so every
                        // position has a case.
                        break;
                }
            }
        });
    }

    // Method for populating galleryPip Thumbs
    private void populatePipThumbs() {
        // New list on each call; f_1 is position 0, the position that opens pip_1.
        pipThumbs = new ArrayList<Integer>();
        pipThumbs.add(R.drawable.f_1);
        pipThumbs.add(R.drawable.f_2);
        pipThumbs.add(R.drawable.f_3);
        pipThumbs.add(R.drawable.f_4);
        pipThumbs.add(R.drawable.f_5);
        pipThumbs.add(R.drawable.f_6);
        pipThumbs.add(R.drawable.f_7);
        pipThumbs.add(R.drawable.f_8);
        pipThumbs.add(R.drawable.f_9);
        pipThumbs.add(R.drawable.f_10);
        pipThumbs.add(R.drawable.f_11);
        pipThumbs.add(R.drawable.f_12);
        pipThumbs.add(R.drawable.f_13);
        pipThumbs.add(R.drawable.f_14);
        pipThumbs.add(R.drawable.f_15);
        pipThumbs.add(R.drawable.f_16);
        pipThumbs.add(R.drawable.f_17);
        pipThumbs.add(R.drawable.f_18);
        pipThumbs.add(R.drawable.f_19);
        // Twentieth entry, matching case 19 of the click handler.
        pipThumbs.add(R.drawable.f_20);

    }
}

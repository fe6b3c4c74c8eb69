/*
 * Shows two image views from the fragment_mag1 layout: a blurred copy of MainActivity.scaledBitmap
 * and the unblurred MainActivity.bitmap. onCreateView inflates the layout and then calls
 * setupViews, which finds and fills both views, so every public method assumes onCreateView has
 * already run. After that, updateImages redraws layers according to the shared
 * PipEffectActivity.imageTarget, and setBlurRadius changes the blur strength. applyBlurEffect and
 * applyImageEffect map a string key to one ImageEffects routine on one layer.
 */
package com.ralviria.pipphotoeffect.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralviria.pipphotoeffect.Activities.MainActivity;
import com.ralviria.pipphotoeffect.Activities.PipEffectActivity;
import com.ralviria.pipphotoeffect.BlurHelper;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.ImageEffects;

public class EffectFragment1 extends Fragment {

    /**
     * Holds the inflated layout so setupViews can look up both image views once onCreateView has
     * assigned it.
     */
    private View rootView;

    /**
     * Blurred layer; every image it receives in this class is a BlurHelper result built from
     * MainActivity.scaledBitmap, never from the full bitmap.
     */
    private ImageView blurImageView;
    /**
     * Sharp layer, showing MainActivity.bitmap with no blur.
     */
    private ImageView sharpImageView;
    /**
     * Current blur strength. It is package-private, set to 10 in setupViews, and reused whenever
     * updateImages rebuilds the blurred layer.
     */
    int blurRadius;


    /**
     * Must run only after rootView is set; both static bitmaps are read at this moment, so
     * whatever they hold then is what first appears.
     */
    private void setupViews() {
        blurImageView = rootView.findViewById(R.id.iv_blur);
        sharpImageView = rootView.findViewById(R.id.iv_Image);
        // The first blur uses 10, and the value stays until setBlurRadius replaces it.
        blurRadius = 10;

        // The blur runs on the scaled copy, and its result goes straight onto the view without
        // being kept in a field.
        blurImageView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        sharpImageView.setImageBitmap(MainActivity.bitmap);


    }

    /**
     * Re-reads the static bitmaps so the views pick up a newly chosen image; any imageTarget other
     * than 0, 1 or 2 leaves both views untouched. Example: after setBlurRadius(25), target 1
     * re-blurs at 25, not 10.
     */
    public void updateImages() {
        // 2 refreshes the sharp image, 1 the blurred background, 0 both
        if (PipEffectActivity.imageTarget == 2) {
            sharpImageView.setImageBitmap(MainActivity.bitmap);
        } else if (PipEffectActivity.imageTarget == 1) {
            blurImageView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        } else if (PipEffectActivity.imageTarget == 0) {
            blurImageView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
            sharpImageView.setImageBitmap(MainActivity.bitmap);
        }
    }

    /**
     * Stores the radius first so later updateImages calls keep it, then re-blurs at once; the
     * sharp layer is not touched.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
        blurImageView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
    }

    /**
     * Keys are matched with exact equals, so only "none" and "1" through "22" do anything. "01", "
     * 3" or "23" pass every branch and change nothing, and a null key throws NullPointerException
     * at the first equals.
     */
    public void applyBlurEffect(String effect) {
        // "none" calls ImageEffects.clearEffect on this layer instead of a numbered effect.
        if (effect.equals("none")) {
            ImageEffects.clearEffect(blurImageView);
        } else if (effect.equals("1")) {
            ImageEffects.applyEffect1(blurImageView);
        } else if (effect.equals("2")) {
            ImageEffects.applyEffect2(blurImageView);
         } else if (effect.equals("3")) {
            ImageEffects.applyEffect3(blurImageView);
        } else if (effect.equals("4")) {
            ImageEffects.applyEffect4(blurImageView);
        } else if (effect.equals("5")) {
            ImageEffects.applyEffect5(blurImageView);
        } else if (effect.equals("6")) {
            ImageEffects.applyEffect6(blurImageView);
         } else if (effect.equals("7")) {
            ImageEffects.applyEffect7(blurImageView);
        } else if (effect.equals("8")) {
            ImageEffects.applyEffect8(blurImageView);
        } else if (effect.equals("9")) {
            ImageEffects.applyEffect9(blurImageView);
        } else if (effect.equals("10")) {
            ImageEffects.applyEffect10(blurImageView);
         } else if (effect.equals("11")) {
            ImageEffects.applyEffect11(blurImageView);
        } else if (effect.equals("12")) {
            ImageEffects.applyEffect12(blurImageView);
        } else if (effect.equals("13")) {
            ImageEffects.applyEffect13(blurImageView);
         } else if (effect.equals("14")) {
            ImageEffects.applyEffect14(blurImageView);
        } else if (effect.equals("15")) {
            ImageEffects.applyEffect15(blurImageView);
        } else if (effect.equals("16")) {
            ImageEffects.applyEffect16(blurImageView);
         } else if (effect.equals("17")) {
            ImageEffects.applyEffect17(blurImageView);
        } else if (effect.equals("18")) {
            ImageEffects.applyEffect18(blurImageView);
        } else if (effect.equals("19")) {
            ImageEffects.applyEffect19(blurImageView);
        } else if (effect.equals("20")) {
            ImageEffects.applyEffect20(blurImageView);
        } else if (effect.equals("21")) {
            ImageEffects.applyEffect21(blurImageView);
        } else if (effect.equals("22")) {
            ImageEffects.applyEffect22(blurImageView);
        }
    }


    /**
     * Uses the same key table as applyBlurEffect but targets the sharp layer, so the two layers
     * can carry different effects at the same time.
     */
    public void applyImageEffect(String effect) {
        if (effect.equals("none")) {
            ImageEffects.clearEffect(sharpImageView);
        } else if (effect.equals("1")) {
            ImageEffects.applyEffect1(sharpImageView);
        } else if (effect.equals("2")) {
            ImageEffects.applyEffect2(sharpImageView);
        } else if (effect.equals("3")) {
            ImageEffects.applyEffect3(sharpImageView);
        } else if (effect.equals("4")) {
            ImageEffects.applyEffect4(sharpImageView);
        } else if (effect.equals("5")) {
            ImageEffects.applyEffect5(sharpImageView);
        } else if (effect.equals("6")) {
            ImageEffects.applyEffect6(sharpImageView);
        } else if (effect.equals("7")) {
            ImageEffects.applyEffect7(sharpImageView);
        } else if (effect.equals("8")) {
            ImageEffects.applyEffect8(sharpImageView);
        } else if (effect.equals("9")) {
            ImageEffects.applyEffect9(sharpImageView);
        } else if (effect.equals("10")) {
            ImageEffects.applyEffect10(sharpImageView);
        } else if (effect.equals("11")) {
            ImageEffects.applyEffect11(sharpImageView);
        } else if (effect.equals("12")) {
            ImageEffects.applyEffect12(sharpImageView);
        } else if (effect.equals("13")) {
            ImageEffects.applyEffect13(sharpImageView);
        } else if (effect.equals("14")) {
            ImageEffects.applyEffect14(sharpImageView);
        } else if (effect.equals("15")) {
            ImageEffects.applyEffect15(sharpImageView);
        } else if (effect.equals("16")) {
            ImageEffects.applyEffect16(sharpImageView);
        } else if (effect.equals("17")) {
            ImageEffects.applyEffect17(sharpImageView);
        } else if (effect.equals("18")) {
            ImageEffects.applyEffect18(sharpImageView);
        } else if (effect.equals("19")) {
            ImageEffects.applyEffect19(sharpImageView);
        } else if (effect.equals("20")) {
            ImageEffects.applyEffect20(sharpImageView);
        } else if (effect.equals("21")) {
            ImageEffects.applyEffect21(sharpImageView);
        } else if (effect.equals("22")) {
            ImageEffects.applyEffect22(sharpImageView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mag1, container, false);
        setupViews();
        return rootView;
    }

}

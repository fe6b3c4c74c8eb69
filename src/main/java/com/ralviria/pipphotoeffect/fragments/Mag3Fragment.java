/*
 * Draws the unblurred MainActivity.bitmap over a blurred copy of MainActivity.scaledBitmap,
 * reading both static fields on each call so redraws follow their current values. onCreateView
 * inflates fragment_mag3 and initViews binds and fills both ImageViews at radius 10. From then on,
 * updateImages redraws per PipEffectActivity.imageTarget, setBlurRadius reblurs the back layer,
 * and two filter methods tint the back or front layer by name. Because every public method touches
 * the view fields, onCreateView must have run before any of them.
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
import com.ralviria.pipphotoeffect.ImageEffects;
import com.ralviria.pipphotoeffect.R;

public class Mag3Fragment extends Fragment {

    /**
     * Layout root; initViews looks up the layers within it, so it is set first.
     */
    private View rootView;
    /**
     * Blurred back layer and unblurred front layer; null before onCreateView, so public calls made
     * before then throw NullPointerException.
     */
    private ImageView blurView,imageView;
    /**
     * Current blur strength, reused by updateImages. For example, after setBlurRadius(20),
     * imageTarget 0 reblurs at 20 instead of 10.
     */
    int blurRadius;

    /**
     * Binds the two layers and paints them once: blurred scaledBitmap behind, bitmap in front.
     */
    private void initViews() {
        blurView = rootView.findViewById(R.id.iv_blur);
        imageView = rootView.findViewById(R.id.iv_Image);
        // Reset to 10 on each view creation, so a radius from an earlier view does not survive.
        blurRadius = 10;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        imageView.setImageBitmap(MainActivity.bitmap);


    }
    // Refreshes the views selected by PipEffectActivity.imageTarget
    public void updateImages(){
        // Picks the layers to redraw from imageTarget: 2 is the front only, 1 is the back only at
        // blurRadius, and 0 is both. Any other value redraws nothing.
        if (PipEffectActivity.imageTarget == 2){
            imageView.setImageBitmap(MainActivity.bitmap);
        }else if (PipEffectActivity.imageTarget == 1){
            blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        }else if (PipEffectActivity.imageTarget == 0){
            blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
            imageView.setImageBitmap(MainActivity.bitmap);
        }


    }
    /**
     * Records the radius for later updateImages calls, then reblurs only the back layer
     * immediately.
     */
    public void setBlurRadius(int radius){
        blurRadius = radius;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, radius));
    }
    /**
     * Applies an ImageEffects filter to the back layer chosen by exact name: "none" clears it, and
     * "1" to "22" apply the matching filter. Other strings change nothing, and null throws
     * NullPointerException at the first equals.
     */
    public void applyBlurFilter(String selectedFilter) {
        if (selectedFilter.equals("none")) {
            ImageEffects.removeFilter(blurView);
        } else if (selectedFilter.equals("1")) {
            ImageEffects.applyFilter1(blurView);
        } else if (selectedFilter.equals("2")) {
            ImageEffects.applyFilter2(blurView);
        } else if (selectedFilter.equals("3")) {
            ImageEffects.applyFilter3(blurView);
        } else if (selectedFilter.equals("4")) {
            ImageEffects.applyFilter4(blurView);
        } else if (selectedFilter.equals("5")) {
            ImageEffects.applyFilter5(blurView);
        } else if (selectedFilter.equals("6")) {
            ImageEffects.applyFilter6(blurView);
        } else if (selectedFilter.equals("7")) {
            ImageEffects.applyFilter7(blurView);
        } else if (selectedFilter.equals("8")) {
            ImageEffects.applyFilter8(blurView);
        } else if (selectedFilter.equals("9")) {
            ImageEffects.applyFilter9(blurView);
        } else if (selectedFilter.equals("10")) {
            ImageEffects.applyFilter10(blurView);
        } else if (selectedFilter.equals("11")) {
            ImageEffects.applyFilter11(blurView);
        } else if (selectedFilter.equals("12")) {
            ImageEffects.applyFilter12(blurView);
        } else if (selectedFilter.equals("13")) {
            ImageEffects.applyFilter13(blurView);
        } else if (selectedFilter.equals("14")) {
            ImageEffects.applyFilter14(blurView);
        } else if (selectedFilter.equals("15")) {
            ImageEffects.applyFilter15(blurView);
        } else if (selectedFilter.equals("16")) {
            ImageEffects.applyFilter16(blurView);
        } else if (selectedFilter.equals("17")) {
            ImageEffects.applyFilter17(blurView);
        } else if (selectedFilter.equals("18")) {
            ImageEffects.applyFilter18(blurView);
        } else if (selectedFilter.equals("19")) {
            ImageEffects.applyFilter19(blurView);
        } else if (selectedFilter.equals("20")) {
            ImageEffects.applyFilter20(blurView);
        } else if (selectedFilter.equals("21")) {
            ImageEffects.applyFilter21(blurView);
        } else if (selectedFilter.equals("22")) {
            ImageEffects.applyFilter22(blurView);
        }

    }

    /**
     * Same mapping as applyBlurFilter, but on the front layer, so the layers can differ in filter;
     * unknown names are ignored.
     */
    public void applyImageFilter(String selectedFilter) {
        if (selectedFilter.equals("none")) {
            ImageEffects.removeFilter(imageView);
        } else if (selectedFilter.equals("1")) {
            ImageEffects.applyFilter1(imageView);
        } else if (selectedFilter.equals("2")) {
            ImageEffects.applyFilter2(imageView);
        } else if (selectedFilter.equals("3")) {
            ImageEffects.applyFilter3(imageView);
        } else if (selectedFilter.equals("4")) {
            ImageEffects.applyFilter4(imageView);
        } else if (selectedFilter.equals("5")) {
            ImageEffects.applyFilter5(imageView);
        } else if (selectedFilter.equals("6")) {
            ImageEffects.applyFilter6(imageView);
        } else if (selectedFilter.equals("7")) {
            ImageEffects.applyFilter7(imageView);
        } else if (selectedFilter.equals("8")) {
            ImageEffects.applyFilter8(imageView);
        } else if (selectedFilter.equals("9")) {
            ImageEffects.applyFilter9(imageView);
        } else if (selectedFilter.equals("10")) {
            ImageEffects.applyFilter10(imageView);
        } else if (selectedFilter.equals("11")) {
            ImageEffects.applyFilter11(imageView);
        } else if (selectedFilter.equals("12")) {
            ImageEffects.applyFilter12(imageView);
        } else if (selectedFilter.equals("13")) {
            ImageEffects.applyFilter13(imageView);
        } else if (selectedFilter.equals("14")) {
            ImageEffects.applyFilter14(imageView);
        } else if (selectedFilter.equals("15")) {
            ImageEffects.applyFilter15(imageView);
        } else if (selectedFilter.equals("16")) {
            ImageEffects.applyFilter16(imageView);
        } else if (selectedFilter.equals("17")) {
            ImageEffects.applyFilter17(imageView);
        } else if (selectedFilter.equals("18")) {
            ImageEffects.applyFilter18(imageView);
        } else if (selectedFilter.equals("19")) {
            ImageEffects.applyFilter19(imageView);
        } else if (selectedFilter.equals("20")) {
            ImageEffects.applyFilter20(imageView);
        } else if (selectedFilter.equals("21")) {
            ImageEffects.applyFilter21(imageView);
        } else if (selectedFilter.equals("22")) {
            ImageEffects.applyFilter22(imageView);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the framework attaches the returned view to container;
        // initViews needs it inflated first.
        rootView = inflater.inflate(R.layout.fragment_mag3, container, false);
        initViews();
        return rootView;
    }

}

/*
 * Presents a picture-in-picture layout from fragment_mag9 with two layers: a blurred copy of the
 * shared MainActivity.scaledBitmap in iv_blur and the shared MainActivity.bitmap, unblurred, in
 * iv_Image. onCreateView inflates the layout, then initViews binds the views and draws both at
 * radius 10. Afterwards the host calls refreshImages when the static bitmaps change, setBlurRadius
 * to re-blur the background, and the two filter methods to restyle each layer via ImageEffects.
 * The view fields stay null until onCreateView, so the other methods expect it to run first.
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

public class BlurEffectFragment9 extends Fragment {
    /**
     * Strength used for background blurs; refreshImages reads it so redraws keep the last radius.
     * It starts at 0, becomes 10 in initViews, and returns to 10 whenever the view is rebuilt.
     */
    int blurRadius;
    /**
     * Layout from inflation, kept so initViews can look up the two image views.
     */
    private View rootView;
    private ImageView blurView;
    private ImageView imageView;

    /**
     * Public no-argument constructor the Android framework calls when re-creating the fragment; no
     * state is prepared here.
     */
    public BlurEffectFragment9() {
    }

    /**
     * Finds both image views and paints them. It reads rootView, so it runs only after
     * onCreateView has inflated the layout.
     */
    private void initViews() {
        this.blurView = this.rootView.findViewById(R.id.iv_blur);
        this.imageView = this.rootView.findViewById(R.id.iv_Image);
        // Initial radius saved in the field. Background refreshes keep using 10 until
        // setBlurRadius stores another number.
        this.blurRadius = 10;
        // The blurred layer reads scaledBitmap, and the sharp layer reads the full bitmap, so the
        // two layers read different shared fields.
        this.blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, this.blurRadius));
        this.imageView.setImageBitmap(MainActivity.bitmap);
    }

    // imageTarget: 0 refreshes both views, 1 only the blurred background, 2 only the foreground image
    public void refreshImages() {
        // Other imageTarget values, such as 9, skip every branch and redraw nothing.
        if (PipEffectActivity.imageTarget == 2) {
            this.imageView.setImageBitmap(MainActivity.bitmap);
        } else if (PipEffectActivity.imageTarget == 1) {
            // Uses the stored blurRadius, so a radius of 18 set earlier also applies to this
            // redraw.
            this.blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, this.blurRadius));
        } else if (PipEffectActivity.imageTarget == 0) {
            this.blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, this.blurRadius));
            this.imageView.setImageBitmap(MainActivity.bitmap);
        }
    }


    /**
     * Saves the radius before blurring so later refreshImages calls match it; only the background
     * layer is redrawn.
     */
    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
        this.blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, this.blurRadius));
    }

    /**
     * Sets the background filter from a case-sensitive name. "none" calls clearFilter, and "N" for
     * N from 1 to 22 calls applyFilterN, so "15" runs applyFilter15. Other values, such as "" or
     * "Blur", have no effect, and a null name throws NullPointerException at the first equals.
     */
    public void applyBlurFilter(String effectName) {
        if (effectName.equals("none")) {
            ImageEffects.clearFilter(this.blurView);
        } else if (effectName.equals("1")) {
            ImageEffects.applyFilter1(this.blurView);
        } else if (effectName.equals("2")) {
            ImageEffects.applyFilter2(this.blurView);
        } else if (effectName.equals("3")) {
            ImageEffects.applyFilter3(this.blurView);
        } else if (effectName.equals("4")) {
            ImageEffects.applyFilter4(this.blurView);
        } else if (effectName.equals("5")) {
            ImageEffects.applyFilter5(this.blurView);
        } else if (effectName.equals("6")) {
            ImageEffects.applyFilter6(this.blurView);
        } else if (effectName.equals("7")) {
            ImageEffects.applyFilter7(this.blurView);
        } else if (effectName.equals("8")) {
            ImageEffects.applyFilter8(this.blurView);
        } else if (effectName.equals("9")) {
            ImageEffects.applyFilter9(this.blurView);
        } else if (effectName.equals("10")) {
            ImageEffects.applyFilter10(this.blurView);
        } else if (effectName.equals("11")) {
            ImageEffects.applyFilter11(this.blurView);
        } else if (effectName.equals("12")) {
            ImageEffects.applyFilter12(this.blurView);
        } else if (effectName.equals("13")) {
            ImageEffects.applyFilter13(this.blurView);
        } else if (effectName.equals("14")) {
            ImageEffects.applyFilter14(this.blurView);
        } else if (effectName.equals("15")) {
            ImageEffects.applyFilter15(this.blurView);
        } else if (effectName.equals("16")) {
            ImageEffects.applyFilter16(this.blurView);
        } else if (effectName.equals("17")) {
            ImageEffects.applyFilter17(this.blurView);
        } else if (effectName.equals("18")) {
            ImageEffects.applyFilter18(this.blurView);
        } else if (effectName.equals("19")) {
            ImageEffects.applyFilter19(this.blurView);
        } else if (effectName.equals("20")) {
            ImageEffects.applyFilter20(this.blurView);
        } else if (effectName.equals("21")) {
            ImageEffects.applyFilter21(this.blurView);
        } else if (effectName.equals("22")) {
            ImageEffects.applyFilter22(this.blurView);
        }
    }

    /**
     * Same mapping as applyBlurFilter but targeting the foreground view, so each layer's filter is
     * set separately. Unknown names are ignored, and null throws NullPointerException.
     */
    public void applyImageFilter(String effectName) {
        if (effectName.equals("none")) {
            ImageEffects.clearFilter(this.imageView);
        } else if (effectName.equals("1")) {
            ImageEffects.applyFilter1(this.imageView);
        } else if (effectName.equals("2")) {
            ImageEffects.applyFilter2(this.imageView);
        } else if (effectName.equals("3")) {
            ImageEffects.applyFilter3(this.imageView);
        } else if (effectName.equals("4")) {
            ImageEffects.applyFilter4(this.imageView);
        } else if (effectName.equals("5")) {
            ImageEffects.applyFilter5(this.imageView);
        } else if (effectName.equals("6")) {
            ImageEffects.applyFilter6(this.imageView);
        } else if (effectName.equals("7")) {
            ImageEffects.applyFilter7(this.imageView);
        } else if (effectName.equals("8")) {
            ImageEffects.applyFilter8(this.imageView);
        } else if (effectName.equals("9")) {
            ImageEffects.applyFilter9(this.imageView);
        } else if (effectName.equals("10")) {
            ImageEffects.applyFilter10(this.imageView);
        } else if (effectName.equals("11")) {
            ImageEffects.applyFilter11(this.imageView);
        } else if (effectName.equals("12")) {
            ImageEffects.applyFilter12(this.imageView);
        } else if (effectName.equals("13")) {
            ImageEffects.applyFilter13(this.imageView);
        } else if (effectName.equals("14")) {
            ImageEffects.applyFilter14(this.imageView);
        } else if (effectName.equals("15")) {
            ImageEffects.applyFilter15(this.imageView);
        } else if (effectName.equals("16")) {
            ImageEffects.applyFilter16(this.imageView);
        } else if (effectName.equals("17")) {
            ImageEffects.applyFilter17(this.imageView);
        } else if (effectName.equals("18")) {
            ImageEffects.applyFilter18(this.imageView);
        } else if (effectName.equals("19")) {
            ImageEffects.applyFilter19(this.imageView);
        } else if (effectName.equals("20")) {
            ImageEffects.applyFilter20(this.imageView);
        } else if (effectName.equals("21")) {
            ImageEffects.applyFilter21(this.imageView);
        } else if (effectName.equals("22")) {
            ImageEffects.applyFilter22(this.imageView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container. rootView must be assigned before initViews reads it.
        this.rootView = layoutInflater.inflate(R.layout.fragment_mag9, viewGroup, false);
        initViews();
        return this.rootView;
    }
}

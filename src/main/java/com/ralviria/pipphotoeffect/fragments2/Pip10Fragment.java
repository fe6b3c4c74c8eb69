/*
 * Shows two layers of one shared photo: blurView holds the result of BlurHelper.blur on
 * MainActivity.scaledBitmap, and imageView holds MainActivity.bitmap as is. onCreateView inflates
 * the layout and initViews fills both layers at radius 10. After that, the owning screen can
 * refresh layers with updateImages, change the radius with setBlurRadius, or apply a numbered
 * ImageEffects filter to either layer. Every public method reads the view fields, so it must run
 * only after onCreateView, while those fields are still null before it.
 */
package com.ralviria.pipphotoeffect.fragments2;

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

public class Pip10Fragment extends Fragment {

    private View rootView;
    private ImageView imageView, blurView;
    /**
     * Last radius given to the blur. It starts at 10 and is reused by updateImages, so a refresh
     * keeps the radius last set through setBlurRadius.
     */
    private int blurRadius;

    /**
     * Needs rootView already inflated, since both layers are looked up in it before they are
     * filled.
     */
    private void initViews() {
        blurView = rootView.findViewById(R.id.iv_blur);
        imageView = rootView.findViewById(R.id.iv_Image);
        blurRadius = 10;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        imageView.setImageBitmap(MainActivity.bitmap);
    }

    /**
     * The static PipEffectActivity.imageTarget picks what to rebuild: 2 reloads only imageView, 1
     * reblurs only blurView, and 0 does both. Any other value changes nothing. For example, after
     * setBlurRadius(25) with imageTarget 1, the blur is rebuilt at radius 25 from the current
     * scaledBitmap.
     */
    public void updateImages() {
        if (PipEffectActivity.imageTarget == 2) imageView.setImageBitmap(MainActivity.bitmap);
        else if (PipEffectActivity.imageTarget == 1) blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        else if (PipEffectActivity.imageTarget == 0) {
            blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
            imageView.setImageBitmap(MainActivity.bitmap);
        }
    }

    /**
     * Stores the radius before blurring so later updateImages calls reuse it; the new bitmap
     * replaces the old one in blurView.
     */
    public void setBlurRadius(int radius) {
        blurRadius = radius;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, radius));
    }

    /**
     * Matches FxName exactly and case-sensitively against "none" and "1" to "22", calling the
     * ImageEffects method of the same number on blurView, so "7" calls effect7. Other strings do
     * nothing, and a null name throws NullPointerException at the first equals.
     */
    public void applyBlurEffect(String FxName) {
        if (FxName.equals("none")) {
            ImageEffects.effectNone(blurView); }
        else if (FxName.equals("1")) {
            ImageEffects.effect1(blurView); }
        else if (FxName.equals("2")) {
            ImageEffects.effect2(blurView); }
        else if (FxName.equals("3")) {
            ImageEffects.effect3(blurView); }
        else if (FxName.equals("4")) {
            ImageEffects.effect4(blurView); }
        else if (FxName.equals("5")) {
            ImageEffects.effect5(blurView); }
        else if (FxName.equals("6")) {
            ImageEffects.effect6(blurView); }
        else if (FxName.equals("7")) {
            ImageEffects.effect7(blurView); }
        else if (FxName.equals("8")) {
            ImageEffects.effect8(blurView); }
        else if (FxName.equals("9")) {
            ImageEffects.effect9(blurView); }
        else if (FxName.equals("10")) {
            ImageEffects.effect10(blurView); }
        else if (FxName.equals("11")) {
            ImageEffects.effect11(blurView); }
        else if (FxName.equals("12")) {
            ImageEffects.effect12(blurView); }
        else if (FxName.equals("13")) {
            ImageEffects.effect13(blurView); }
        else if (FxName.equals("14")) {
            ImageEffects.effect14(blurView); }
        else if (FxName.equals("15")) {
            ImageEffects.effect15(blurView); }
        else if (FxName.equals("16")) {
            ImageEffects.effect16(blurView); }
        else if (FxName.equals("17")) {
            ImageEffects.effect17(blurView); }
        else if (FxName.equals("18")) {
            ImageEffects.effect18(blurView); }
        else if (FxName.equals("19")) {
            ImageEffects.effect19(blurView); }
        else if (FxName.equals("20")) {
            ImageEffects.effect20(blurView); }
        else if (FxName.equals("21")) {
            ImageEffects.effect21(blurView); }
        else if (FxName.equals("22")) {
            ImageEffects.effect22(blurView); }
    }

    /**
     * Uses the same name table as applyBlurEffect but acts on imageView, so the sharp layer and
     * the blurred layer can carry different effects.
     */
    public void applyImageEffect(String FxName) {
        if (FxName.equals("none")) {
            ImageEffects.effectNone(imageView); }
        else if (FxName.equals("1")) {
            ImageEffects.effect1(imageView); }
        else if (FxName.equals("2")) {
            ImageEffects.effect2(imageView); }
        else if (FxName.equals("3")) {
            ImageEffects.effect3(imageView); }
        else if (FxName.equals("4")) {
            ImageEffects.effect4(imageView); }
        else if (FxName.equals("5")) {
            ImageEffects.effect5(imageView); }
        else if (FxName.equals("6")) {
            ImageEffects.effect6(imageView); }
        else if (FxName.equals("7")) {
            ImageEffects.effect7(imageView); }
        else if (FxName.equals("8")) {
            ImageEffects.effect8(imageView); }
        else if (FxName.equals("9")) {
            ImageEffects.effect9(imageView); }
        else if (FxName.equals("10")) {
            ImageEffects.effect10(imageView); }
        else if (FxName.equals("11")) {
            ImageEffects.effect11(imageView); }
        else if (FxName.equals("12")) {
            ImageEffects.effect12(imageView); }
        else if (FxName.equals("13")) {
            ImageEffects.effect13(imageView); }
        else if (FxName.equals("14")) {
            ImageEffects.effect14(imageView); }
        else if (FxName.equals("15")) {
            ImageEffects.effect15(imageView); }
        else if (FxName.equals("16")) {
            ImageEffects.effect16(imageView); }
        else if (FxName.equals("17")) {
            ImageEffects.effect17(imageView); }
        else if (FxName.equals("18")) {
            ImageEffects.effect18(imageView); }
        else if (FxName.equals("19")) {
            ImageEffects.effect19(imageView); }
        else if (FxName.equals("20")) {
            ImageEffects.effect20(imageView); }
        else if (FxName.equals("21")) {
            ImageEffects.effect21(imageView); }
        else if (FxName.equals("22")) {
            ImageEffects.effect22(imageView); }
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so it has to stay.
     */
    public Pip10Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the container from attaching the view itself; the fragment manager adds the
        // returned view.
        rootView = inflater.inflate(R.layout.fragment_pip10, container, false);
        initViews();
        return rootView;
    }
}

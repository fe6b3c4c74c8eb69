/*
 * Shows a blurred MainActivity.scaledBitmap behind a sharp MainActivity.bitmap in a layout chosen
 * by getLayoutId. onCreateView inflates that layout and calls initViews, which binds the two
 * ImageViews and draws both layers at radius 10. refreshImages then reloads layers according to
 * PipEffectActivity.imageTarget, and setBlurRadius records a new radius so later refreshes reuse
 * it. The two effect methods turn a string name into an ImageEffects call on one layer. Because
 * getLayoutId is protected, a subclass can supply another layout while keeping all of this
 * behaviour.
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
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.ImageEffects;

public class Pip8Fragment extends Fragment {

    private View rootView;

    /**
     * These fields stay null until initViews runs, so the public methods require onCreateView to
     * have run first.
     */
    private ImageView blurImage;
    private ImageView mainImage;

    /**
     * This radius is kept between calls. setBlurRadius writes it, and refreshImages reads it.
     */
    private int blurRadius;

    private void initViews() {

        blurImage = rootView.findViewById(R.id.iv_blur);
        mainImage = rootView.findViewById(R.id.iv_Image);

        // The radius starts at 10 on every view creation, so a rebuilt view forgets a previously
        // set radius.
        blurRadius = 10;

        // The blur source is scaledBitmap, and the sharp view below uses bitmap. Each layer has
        // its own static source.
        blurImage.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        mainImage.setImageBitmap(MainActivity.bitmap);

    }

    public void refreshImages () {

        // 2 refreshes only mainImage, 1 only blurImage, and 0 both. Any other imageTarget value
        // leaves the views as they are.
        if (PipEffectActivity.imageTarget == 2) {
            mainImage.setImageBitmap(MainActivity.bitmap);

        }
        else if (PipEffectActivity.imageTarget == 1) {

            // This uses the stored radius, so after setBlurRadius(12) the background is redrawn at
            // 12.
            blurImage.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));

        }
        else if (PipEffectActivity.imageTarget == 0) {
            blurImage.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
            mainImage.setImageBitmap(MainActivity.bitmap);

        }

    }

    /**
     * The new radius is saved and drawn at once. Any int is passed on unchecked to
     * BlurHelper.blur.
     */
    public void setBlurRadius (int radius) {

        blurRadius = radius;
        blurImage.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, radius));
    }

    public void applyBlurEffect (String effectName) {
        // A null effectName throws a NullPointerException here. A name not in "none" or "1" to
        // "22" does nothing to blurImage.
        if (effectName.equals("none"))
            ImageEffects.effectNone(blurImage);

        else if (effectName.equals("1"))
            ImageEffects.effect1(blurImage);

        else if (effectName.equals("2"))
            ImageEffects.effect2(blurImage);

        else if (effectName.equals("3"))
            ImageEffects.effect3(blurImage);

        else if (effectName.equals("4"))
            ImageEffects.effect4(blurImage);

        else if (effectName.equals("5"))
            ImageEffects.effect5(blurImage);

        else if (effectName.equals("6"))
            ImageEffects.effect6(blurImage);

        else if (effectName.equals("7"))
            ImageEffects.effect7(blurImage);

        else if (effectName.equals("8"))
            ImageEffects.effect8(blurImage);

        else if (effectName.equals("9"))
            ImageEffects.effect9(blurImage);

        else if (effectName.equals("10"))
            ImageEffects.effect10(blurImage);

        else if (effectName.equals("11"))
            ImageEffects.effect11(blurImage);

        else if (effectName.equals("12"))
            ImageEffects.effect12(blurImage);

        else if (effectName.equals("13"))
            ImageEffects.effect13(blurImage);

        else if (effectName.equals("14"))
            ImageEffects.effect14(blurImage);

        else if (effectName.equals("15"))
            ImageEffects.effect15(blurImage);

        else if (effectName.equals("16"))
            ImageEffects.effect16(blurImage);

        else if (effectName.equals("17"))
            ImageEffects.effect17(blurImage);

        else if (effectName.equals("18"))
            ImageEffects.effect18(blurImage);

        else if (effectName.equals("19"))
            ImageEffects.effect19(blurImage);

        else if (effectName.equals("20"))
            ImageEffects.effect20(blurImage);

        else if (effectName.equals("21"))
            ImageEffects.effect21(blurImage);

        else if (effectName.equals("22"))
            ImageEffects.effect22(blurImage);
    }

    /**
     * This uses the same string-to-effect table as applyBlurEffect, applied to mainImage so that
     * each layer is styled separately.
     */
    public void applyMainEffect (String effectName) {

        if (effectName.equals("none"))
            ImageEffects.effectNone(mainImage);

        else if (effectName.equals("1"))
            ImageEffects.effect1(mainImage);

        else if (effectName.equals("2"))
            ImageEffects.effect2(mainImage);

        else if (effectName.equals("3"))
            ImageEffects.effect3(mainImage);

        else if (effectName.equals("4"))
            ImageEffects.effect4(mainImage);

        else if (effectName.equals("5"))
            ImageEffects.effect5(mainImage);

        else if (effectName.equals("6"))
            ImageEffects.effect6(mainImage);

        else if (effectName.equals("7"))
            ImageEffects.effect7(mainImage);

        else if (effectName.equals("8"))
            ImageEffects.effect8(mainImage);

        else if (effectName.equals("9"))
            ImageEffects.effect9(mainImage);

        else if (effectName.equals("10"))
            ImageEffects.effect10(mainImage);

        else if (effectName.equals("11"))
            ImageEffects.effect11(mainImage);

        else if (effectName.equals("12"))
            ImageEffects.effect12(mainImage);

        else if (effectName.equals("13"))
            ImageEffects.effect13(mainImage);

        else if (effectName.equals("14"))
            ImageEffects.effect14(mainImage);

        else if (effectName.equals("15"))
            ImageEffects.effect15(mainImage);

        else if (effectName.equals("16"))
            ImageEffects.effect16(mainImage);

        else if (effectName.equals("17"))
            ImageEffects.effect17(mainImage);

        else if (effectName.equals("18"))
            ImageEffects.effect18(mainImage);

        else if (effectName.equals("19"))
            ImageEffects.effect19(mainImage);

        else if (effectName.equals("20"))
            ImageEffects.effect20(mainImage);

        else if (effectName.equals("21"))
            ImageEffects.effect21(mainImage);

        else if (effectName.equals("22"))
            ImageEffects.effect22(mainImage);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews runs after the inflate because it looks up its views inside rootView.
        initViews();
        return rootView;
    }

    /**
     * The frame's layout; PipFragment9 shows the same frame in its own layout.
     */
    protected int getLayoutId() {
        // A subclass overriding this must return a layout that still contains iv_blur and
        // iv_Image, since initViews looks up both ids.
        return R.layout.fragment_pip8;
    }
}

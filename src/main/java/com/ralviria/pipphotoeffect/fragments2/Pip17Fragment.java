/*
 * Displays a picture-in-picture arrangement from fragment_pip17, a blurred background ImageView
 * beneath an unblurred foreground ImageView. Creation flows from onCreateView into initViews.
 * initViews binds the two views and shows a blur of MainActivity.scaledBitmap at radius 10 behind
 * MainActivity.bitmap. The host then updates the fragment by calling refreshImages, which reads
 * PipEffectActivity.imageTarget to choose layers, and setBlurRadius to re-blur at a new radius. It
 * also calls setBlurEffect or setImageEffect to style the background or foreground. Because those
 * methods use views bound during creation, callers must invoke them only once onCreateView has
 * run.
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

public class Pip17Fragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves it to the framework to attach the view to container.
        rootView = inflater.inflate(R.layout.fragment_pip17, container, false);
        // Depends on rootView being set just above for its view lookups.
        initViews();

        return rootView;
    }

    /**
     * Unset until initViews; blurView receives blurred bitmaps and background effects, imageView
     * the plain photo.
     */
    private ImageView imageView,blurView;

    private void initViews() {
        blurView = rootView.findViewById(R.id.iv_blur);
        imageView = rootView.findViewById(R.id.iv_Image);

        // Reset on each creation, so a recreated view drops any earlier radius and shows 10.
        blurRadius = 10;
        // scaledBitmap feeds the blur and bitmap the foreground, so both statics must hold images
        // when the view is created.
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        imageView.setImageBitmap(MainActivity.bitmap);
    }

    /**
     * Stores the radius so the background can be redrawn later at the same strength.
     */
    private int blurRadius;

    // imageTarget: 2 = foreground image only, 1 = blurred background only, 0 = both
    public void refreshImages() {

        // If imageTarget is none of 0, 1 or 2, nothing is redrawn.
        if (PipEffectActivity.imageTarget == 2) {
            imageView.setImageBitmap(MainActivity.bitmap);
        } else if (PipEffectActivity.imageTarget == 1) {
            // Re-blurring the shared source, not the displayed image, keeps the blur from building
            // up over refreshes.
            blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        } else if (PipEffectActivity.imageTarget == 0) {
            blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
            imageView.setImageBitmap(MainActivity.bitmap);
        }
    }

    /**
     * Example: progress 30 sets the radius to 30 and redraws now, and later background refreshes
     * also use 30; the value is forwarded unchecked.
     */
    public void setBlurRadius(int progress) {
        blurRadius = progress;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
    }

    /**
     * Exact, case-sensitive lookup against "none" and "1" to "22", affecting only blurView: "none"
     * clears and "3" calls applyEffect3. Other input such as "03" is ignored, and null throws
     * NullPointerException.
     */
    public void setBlurEffect(String effectName) {
        if (effectName.equals("none")) {
            ImageEffects.clearEffect(blurView);
        } else if (effectName.equals("1")) {
            ImageEffects.applyEffect1(blurView);
        } else if (effectName.equals("2")) {
            ImageEffects.applyEffect2(blurView);
        } else if (effectName.equals("3")) {
            ImageEffects.applyEffect3(blurView);
        } else if (effectName.equals("4")) {
            ImageEffects.applyEffect4(blurView);
        } else if (effectName.equals("5")) {
            ImageEffects.applyEffect5(blurView);
        } else if (effectName.equals("6")) {
            ImageEffects.applyEffect6(blurView);
        } else if (effectName.equals("7")) {
            ImageEffects.applyEffect7(blurView);
        } else if (effectName.equals("8")) {
            ImageEffects.applyEffect8(blurView);
        } else if (effectName.equals("9")) {
            ImageEffects.applyEffect9(blurView);
        } else if (effectName.equals("10")) {
            ImageEffects.applyEffect10(blurView);
        } else if (effectName.equals("11")) {
            ImageEffects.applyEffect11(blurView);
        } else if (effectName.equals("12")) {
            ImageEffects.applyEffect12(blurView);
        } else if (effectName.equals("13")) {
            ImageEffects.applyEffect13(blurView);
        } else if (effectName.equals("14")) {
            ImageEffects.applyEffect14(blurView);
        } else if (effectName.equals("15")) {
            ImageEffects.applyEffect15(blurView);
        } else if (effectName.equals("16")) {
            ImageEffects.applyEffect16(blurView);
        } else if (effectName.equals("17")) {
            ImageEffects.applyEffect17(blurView);
        } else if (effectName.equals("18")) {
            ImageEffects.applyEffect18(blurView);
        } else if (effectName.equals("19")) {
            ImageEffects.applyEffect19(blurView);
        } else if (effectName.equals("20")) {
            ImageEffects.applyEffect20(blurView);
        } else if (effectName.equals("21")) {
            ImageEffects.applyEffect21(blurView);
        } else if (effectName.equals("22")) {
            ImageEffects.applyEffect22(blurView);
        }

    }

    /**
     * Uses the same names as setBlurEffect but styles imageView, keeping foreground effects
     * separate from the background.
     */
    public void setImageEffect(String effectName) {
        if (effectName.equals("none")) {
            ImageEffects.clearEffect(imageView);
        } else if (effectName.equals("1")) {
            ImageEffects.applyEffect1(imageView);
        } else if (effectName.equals("2")) {
            ImageEffects.applyEffect2(imageView);
        } else if (effectName.equals("3")) {
            ImageEffects.applyEffect3(imageView);
        } else if (effectName.equals("4")) {
            ImageEffects.applyEffect4(imageView);
        } else if (effectName.equals("5")) {
            ImageEffects.applyEffect5(imageView);
        } else if (effectName.equals("6")) {
            ImageEffects.applyEffect6(imageView);
        } else if (effectName.equals("7")) {
            ImageEffects.applyEffect7(imageView);
        } else if (effectName.equals("8")) {
            ImageEffects.applyEffect8(imageView);
        } else if (effectName.equals("9")) {
            ImageEffects.applyEffect9(imageView);
        } else if (effectName.equals("10")) {
            ImageEffects.applyEffect10(imageView);
        } else if (effectName.equals("11")) {
            ImageEffects.applyEffect11(imageView);
        } else if (effectName.equals("12")) {
            ImageEffects.applyEffect12(imageView);
        } else if (effectName.equals("13")) {
            ImageEffects.applyEffect13(imageView);
        } else if (effectName.equals("14")) {
            ImageEffects.applyEffect14(imageView);
        } else if (effectName.equals("15")) {
            ImageEffects.applyEffect15(imageView);
        } else if (effectName.equals("16")) {
            ImageEffects.applyEffect16(imageView);
        } else if (effectName.equals("17")) {
            ImageEffects.applyEffect17(imageView);
        } else if (effectName.equals("18")) {
            ImageEffects.applyEffect18(imageView);
        } else if (effectName.equals("19")) {
            ImageEffects.applyEffect19(imageView);
        } else if (effectName.equals("20")) {
            ImageEffects.applyEffect20(imageView);
        } else if (effectName.equals("21")) {
            ImageEffects.applyEffect21(imageView);
        } else if (effectName.equals("22")) {
            ImageEffects.applyEffect22(imageView);
        }

    }

}

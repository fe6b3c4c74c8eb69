/*
 * Fills two ImageViews of one layout: the foreground gets MainActivity.bitmap, and the background
 * gets whatever BlurHelper.blur returns for MainActivity.scaledBitmap at the current radius.
 * onCreateView inflates the layout and then runs initViews, which finds both views and draws them
 * with a starting radius of 10. After that, other code can redraw views through refreshImages,
 * which reads the static PipEffectActivity.imageTarget. It can also change the radius through
 * setBlurRadius, or pass filter codes to applyBlurFilter and applyImageFilter. The bitmaps and the
 * target come from static fields of the two activities, so each call shows what those fields hold
 * at that moment.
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

public class Pip18Fragment extends Fragment {

    private View rootView;
    /**
     * These stay null until onCreateView has run initViews, so calling any public method that
     * touches them before then throws NullPointerException.
     */
    private ImageView imageView;
    private ImageView blurView;
    /**
     * Kept so that refreshImages redraws the background at the radius last set rather than the
     * starting 10; a newly created view resets it to 10.
     */
    private int blurRadius;


    private void initViews(){
        blurView = rootView.findViewById(R.id.iv_blur);
        imageView = rootView.findViewById(R.id.iv_Image);
        blurRadius = 10;
        // The background is computed from scaledBitmap while the foreground below uses the full
        // bitmap; getActivity() supplies the Context that BlurHelper.blur takes.
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
        imageView.setImageBitmap(MainActivity.bitmap);


    }
    // 2: foreground image only, 1: blurred background only, 0: both
    public void refreshImages(){
        // An imageTarget other than 0, 1 or 2 matches no branch and leaves both views unchanged.
        // With imageTarget 1 and a stored radius of 25, only the background is recomputed, at
        // radius 25.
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
     * Stores progress as given, with no range check, and redraws only the background. For example,
     * setBlurRadius(15) followed by refreshImages with imageTarget 0 redraws the background at 15
     * and reloads the foreground.
     */
    public void setBlurRadius(int progress){
        blurRadius = progress;
        blurView.setImageBitmap(BlurHelper.blur(getActivity(), MainActivity.scaledBitmap, blurRadius));
    }

    /**
     * "none" calls applyNoEffect, and "1" to "22" call the matching applyEffect method on the
     * background view. Any other string changes nothing, and a null code throws
     * NullPointerException at the first equals.
     */
    public void applyBlurFilter(String code){
        if (code.equals("none")) {
            ImageEffects.applyNoEffect(blurView);
        } else if (code.equals("1")) {
            ImageEffects.applyEffect1(blurView);

        } else if (code.equals("2")) {
            ImageEffects.applyEffect2(blurView);


        } else if (code.equals("3")) {
            ImageEffects.applyEffect3(blurView);


        } else if (code.equals("4")) {
            ImageEffects.applyEffect4(blurView);


        } else if (code.equals("5")) {
            ImageEffects.applyEffect5(blurView);


        } else if (code.equals("6")) {
            ImageEffects.applyEffect6(blurView);


        } else if (code.equals("7")) {
            ImageEffects.applyEffect7(blurView);


        } else if (code.equals("8")) {
            ImageEffects.applyEffect8(blurView);


        } else if (code.equals("9")) {
            ImageEffects.applyEffect9(blurView);


        } else if (code.equals("10")) {
            ImageEffects.applyEffect10(blurView);


        } else if (code.equals("11")) {
            ImageEffects.applyEffect11(blurView);


        } else if (code.equals("12")) {
            ImageEffects.applyEffect12(blurView);


        } else if (code.equals("13")) {
            ImageEffects.applyEffect13(blurView);


        } else if (code.equals("14")) {
            ImageEffects.applyEffect14(blurView);


        } else if (code.equals("15")) {
            ImageEffects.applyEffect15(blurView);


        } else if (code.equals("16")) {
            ImageEffects.applyEffect16(blurView);


        } else if (code.equals("17")) {
            ImageEffects.applyEffect17(blurView);


        } else if (code.equals("18")) {
            ImageEffects.applyEffect18(blurView);


        } else if (code.equals("19")) {
            ImageEffects.applyEffect19(blurView);


        } else if (code.equals("20")) {
            ImageEffects.applyEffect20(blurView);


        } else if (code.equals("21")) {
            ImageEffects.applyEffect21(blurView);


        }else if (code.equals("22")) {
            ImageEffects.applyEffect22(blurView);


        }
    }
    /**
     * Uses the same code mapping as applyBlurFilter but aims at the foreground view, so the two
     * views can carry different effects.
     */
    public void applyImageFilter(String code){
        if (code.equals("none")) {
            ImageEffects.applyNoEffect(imageView);
        } else if (code.equals("1")) {
            ImageEffects.applyEffect1(imageView);

        } else if (code.equals("2")) {
            ImageEffects.applyEffect2(imageView);


        } else if (code.equals("3")) {
            ImageEffects.applyEffect3(imageView);


        } else if (code.equals("4")) {
            ImageEffects.applyEffect4(imageView);


        } else if (code.equals("5")) {
            ImageEffects.applyEffect5(imageView);


        } else if (code.equals("6")) {
            ImageEffects.applyEffect6(imageView);


        } else if (code.equals("7")) {
            ImageEffects.applyEffect7(imageView);


        } else if (code.equals("8")) {
            ImageEffects.applyEffect8(imageView);


        } else if (code.equals("9")) {
            ImageEffects.applyEffect9(imageView);


        } else if (code.equals("10")) {
            ImageEffects.applyEffect10(imageView);


        } else if (code.equals("11")) {
            ImageEffects.applyEffect11(imageView);


        } else if (code.equals("12")) {
            ImageEffects.applyEffect12(imageView);


        } else if (code.equals("13")) {
            ImageEffects.applyEffect13(imageView);


        } else if (code.equals("14")) {
            ImageEffects.applyEffect14(imageView);


        } else if (code.equals("15")) {
            ImageEffects.applyEffect15(imageView);


        } else if (code.equals("16")) {
            ImageEffects.applyEffect16(imageView);


        } else if (code.equals("17")) {
            ImageEffects.applyEffect17(imageView);


        } else if (code.equals("18")) {
            ImageEffects.applyEffect18(imageView);


        } else if (code.equals("19")) {
            ImageEffects.applyEffect19(imageView);


        } else if (code.equals("20")) {
            ImageEffects.applyEffect20(imageView);


        } else if (code.equals("21")) {
            ImageEffects.applyEffect21(imageView);


        }else if (code.equals("22")) {
            ImageEffects.applyEffect22(imageView);


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned for the framework to attach to container.
        // initViews must come after this line because it reads rootView.
        rootView = inflater.inflate(R.layout.fragment_pip18, container, false);
        initViews();
        return  rootView;
    }
}

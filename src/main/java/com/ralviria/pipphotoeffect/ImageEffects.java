/*
 * Tints an ImageView through a 20-float colour matrix that Android reads as four rows of five, one
 * row per output channel in the order red, green, blue, alpha. Each output is the row's first four
 * values times the pixel's red, green, blue and alpha, plus the fifth value as an offset, clamped
 * to 0 to 255. Every matrix here ends with the row 0, 0, 0, 1, 0, so alpha passes through
 * unchanged. A call replaces whatever filter the view had, so effects never stack, and only the
 * drawing is tinted, not the image the view holds.
 */
package com.ralviria.pipphotoeffect;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the editor, each a colour matrix set as an ImageView's colour filter;
 * "none" clears the filter. The frames call them under three sets of names: effectN and
 * effectNone hold the effects, applyEffectN, applyFilterN and the other names of "none" only
 * pass on to them.
 */
public class ImageEffects {

    /**
     * Every effect goes through here, so this is the one place where a matrix becomes the view's
     * filter. A new ColorMatrixColorFilter is built on each call.
     */
    private static void setMatrix(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Removes the filter rather than setting an identity matrix, so the view draws its image
     * exactly as loaded.
     */
    public static void effectNone(ImageView view) {
        view.clearColorFilter();
    }

    // Grey
    public static void effect1(ImageView view) {
        // The three weights sum to 1, so white stays 255 in every channel. Pure red (255, 0, 0)
        // becomes about 76 in all three.
        setMatrix(view, new float[]{0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Sepia
    public static void effect2(ImageView view) {
        // Each row sums above 1, so bright pixels clip: white comes out as (255, 255, about 239).
        setMatrix(view, new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Negative
    public static void effect3(ImageView view) {
        // Each channel becomes 255 minus itself, so a red of 200 comes out as 55.
        setMatrix(view, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    // Warm (akkao)
    public static void effect4(ImageView view) {
        // A mid grey of 100 in every channel comes out as red 140, green 110, blue 80.
        setMatrix(view, new float[]{1.2f, 0.1f, 0, 0, 10, 0.05f, 1.05f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Old photo: faded sepia
    public static void effect5(ImageView view) {
        // The offsets lift pure black to (40, 30, 20), which fades the shadows.
        setMatrix(view, new float[]{0.5f, 0.5f, 0.15f, 0, 40, 0.4f, 0.45f, 0.12f, 0, 30, 0.3f, 0.35f, 0.1f, 0, 20, 0, 0, 0, 1, 0});
    }

    // Moon: cold grey
    public static void effect6(ImageView view) {
        setMatrix(view, new float[]{0.25f, 0.5f, 0.1f, 0, 0, 0.27f, 0.54f, 0.11f, 0, 10, 0.33f, 0.66f, 0.13f, 0, 30, 0, 0, 0, 1, 0});
    }

    // Blue
    public static void effect7(ImageView view) {
        setMatrix(view, new float[]{0.6f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0.1f, 1.2f, 0, 50, 0, 0, 0, 1, 0});
    }

    // High contrast
    public static void effect8(ImageView view) {
        // Each channel becomes 1.8 times itself minus 100: 128 gives about 130, 200 gives 260
        // clamped to 255, and 50 gives -10 clamped to 0.
        setMatrix(view, new float[]{1.8f, 0, 0, 0, -100, 0, 1.8f, 0, 0, -100, 0, 0, 1.8f, 0, -100, 0, 0, 0, 1, 0});
    }

    // Charm: rose
    public static void effect9(ImageView view) {
        setMatrix(view, new float[]{1.1f, 0.1f, 0.1f, 0, 30, 0, 0.9f, 0, 0, 0, 0.1f, 0, 1.0f, 0, 20, 0, 0, 0, 1, 0});
    }

    // Happy: bright and vivid
    public static void effect10(ImageView view) {
        // Each row sums to 1.1 and adds 20, so a grey of 100 stays grey at 130 while the
        // differences between channels grow.
        setMatrix(view, new float[]{1.3f, -0.1f, -0.1f, 0, 20, -0.1f, 1.3f, -0.1f, 0, 20, -0.1f, -0.1f, 1.3f, 0, 20, 0, 0, 0, 1, 0});
    }

    // Dark
    public static void effect11(ImageView view) {
        // Scales every colour channel to 60 percent: 200 becomes 120, and black stays black.
        setMatrix(view, new float[]{0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Candy: magenta
    public static void effect12(ImageView view) {
        setMatrix(view, new float[]{1.2f, 0, 0.2f, 0, 20, 0, 0.7f, 0, 0, 0, 0.2f, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0});
    }

    // Swapped channels
    public static void effect13(ImageView view) {
        // Red takes blue's value, blue takes red's, and green is kept, so pure red (255, 0, 0)
        // turns pure blue.
        setMatrix(view, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    // Smoky: dim and grey
    public static void effect14(ImageView view) {
        setMatrix(view, new float[]{0.4f, 0.3f, 0.1f, 0, 20, 0.2f, 0.5f, 0.1f, 0, 20, 0.2f, 0.3f, 0.3f, 0, 20, 0, 0, 0, 1, 0});
    }

    // Green
    public static void effect15(ImageView view) {
        setMatrix(view, new float[]{0.7f, 0, 0, 0, 0, 0.1f, 1.2f, 0.1f, 0, 30, 0, 0, 0.7f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Toon: strong colour
    public static void effect16(ImageView view) {
        // A grey of value x comes out as x minus 20, because the two negative halves cancel part
        // of the doubled channel. Pure red stays (255, 0, 0) after clamping.
        setMatrix(view, new float[]{2.0f, -0.5f, -0.5f, 0, -20, -0.5f, 2.0f, -0.5f, 0, -20, -0.5f, -0.5f, 2.0f, 0, -20, 0, 0, 0, 1, 0});
    }

    // Moonrise: violet dusk
    public static void effect17(ImageView view) {
        setMatrix(view, new float[]{0.9f, 0, 0.2f, 0, 20, 0, 0.7f, 0.1f, 0, 0, 0.1f, 0, 1.1f, 0, 40, 0, 0, 0, 1, 0});
    }

    // Midnight: dark blue
    public static void effect18(ImageView view) {
        setMatrix(view, new float[]{0.3f, 0, 0, 0, 0, 0, 0.4f, 0, 0, 10, 0, 0.1f, 0.8f, 0, 40, 0, 0, 0, 1, 0});
    }

    // Red
    public static void effect19(ImageView view) {
        setMatrix(view, new float[]{1.3f, 0, 0, 0, 40, 0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Polaroid
    public static void effect20(ImageView view) {
        setMatrix(view, new float[]{1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0});
    }

    // Bright
    public static void effect21(ImageView view) {
        // Adds 60 to each colour channel: black becomes (60, 60, 60), and 200 reaches 260, clamped
        // to 255.
        setMatrix(view, new float[]{1, 0, 0, 0, 60, 0, 1, 0, 0, 60, 0, 0, 1, 0, 60, 0, 0, 0, 1, 0});
    }

    // Yellow
    public static void effect22(ImageView view) {
        setMatrix(view, new float[]{1.1f, 0.1f, 0, 0, 30, 0.1f, 1.1f, 0, 0, 30, 0, 0, 0.5f, 0, 0, 0, 0, 0, 1, 0});
    }

    /**
     * A change to one effect body reaches all of its names at once, so an effect cannot look
     * different under the names the frames use.
     */
    public static void applyNoEffect(ImageView view) { effectNone(view); }
    public static void clearEffect(ImageView view) { effectNone(view); }
    public static void clearFilter(ImageView view) { effectNone(view); }
    public static void removeFilter(ImageView view) { effectNone(view); }
    /**
     * applyEffectN and applyFilterN with the same N give the same result, with N running 1 to 22
     * in both sets.
     */
    public static void applyEffect1(ImageView view) { effect1(view); }
    public static void applyEffect2(ImageView view) { effect2(view); }
    public static void applyEffect3(ImageView view) { effect3(view); }
    public static void applyEffect4(ImageView view) { effect4(view); }
    public static void applyEffect5(ImageView view) { effect5(view); }
    public static void applyEffect6(ImageView view) { effect6(view); }
    public static void applyEffect7(ImageView view) { effect7(view); }
    public static void applyEffect8(ImageView view) { effect8(view); }
    public static void applyEffect9(ImageView view) { effect9(view); }
    public static void applyEffect10(ImageView view) { effect10(view); }
    public static void applyEffect11(ImageView view) { effect11(view); }
    public static void applyEffect12(ImageView view) { effect12(view); }
    public static void applyEffect13(ImageView view) { effect13(view); }
    public static void applyEffect14(ImageView view) { effect14(view); }
    public static void applyEffect15(ImageView view) { effect15(view); }
    public static void applyEffect16(ImageView view) { effect16(view); }
    public static void applyEffect17(ImageView view) { effect17(view); }
    public static void applyEffect18(ImageView view) { effect18(view); }
    public static void applyEffect19(ImageView view) { effect19(view); }
    public static void applyEffect20(ImageView view) { effect20(view); }
    public static void applyEffect21(ImageView view) { effect21(view); }
    public static void applyEffect22(ImageView view) { effect22(view); }
    public static void applyFilter1(ImageView view) { effect1(view); }
    public static void applyFilter2(ImageView view) { effect2(view); }
    public static void applyFilter3(ImageView view) { effect3(view); }
    public static void applyFilter4(ImageView view) { effect4(view); }
    public static void applyFilter5(ImageView view) { effect5(view); }
    public static void applyFilter6(ImageView view) { effect6(view); }
    public static void applyFilter7(ImageView view) { effect7(view); }
    public static void applyFilter8(ImageView view) { effect8(view); }
    public static void applyFilter9(ImageView view) { effect9(view); }
    public static void applyFilter10(ImageView view) { effect10(view); }
    public static void applyFilter11(ImageView view) { effect11(view); }
    public static void applyFilter12(ImageView view) { effect12(view); }
    public static void applyFilter13(ImageView view) { effect13(view); }
    public static void applyFilter14(ImageView view) { effect14(view); }
    public static void applyFilter15(ImageView view) { effect15(view); }
    public static void applyFilter16(ImageView view) { effect16(view); }
    public static void applyFilter17(ImageView view) { effect17(view); }
    public static void applyFilter18(ImageView view) { effect18(view); }
    public static void applyFilter19(ImageView view) { effect19(view); }
    public static void applyFilter20(ImageView view) { effect20(view); }
    public static void applyFilter21(ImageView view) { effect21(view); }
    public static void applyFilter22(ImageView view) { effect22(view); }
}

package com.ralviria.pipphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java on its pixels: three box blurs, each across the rows and then down
 * the columns, which come close to a gaussian blur. The radius is kept within 1 to 25, the range
 * of the seek bar.
 */
public class BlurHelper {

    public static final int MIN_RADIUS = 1;
    public static final int MAX_RADIUS = 25;

    /**
     * Returns a blurred copy of source; source itself is left as it was.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        // Out-of-range values are clamped, not rejected: 40 becomes 25 and 0 becomes 1.
        int r = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, radius));
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        // Each blurRows call writes its rows as columns, so two calls per pass bring the pixels
        // back to width by height in pixels.
        int[] turned = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, turned, width, height, r);
            // Width and height are swapped because turned is height by width; blurring its rows
            // blurs the source's columns.
            blurRows(turned, pixels, height, width, r);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel of every row of in (width by height) with its r neighbours on each side,
     * edges repeated, and writes the rows as columns of out (height by width).
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int r) {
        int span = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            // The window starts around x = 0 with edge pixels repeated: for r = 2 it holds pixel 0
            // three times, then pixels 1 and 2.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.max(0, Math.min(width - 1, i))];
                // >>> keeps alpha from sign-extending; with >> an alpha of 255 would read as -1.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division rounds down. The sums fit an int easily: at most 255 * 51 =
                // 13005.
                out[x * height + y] = ((a / span) << 24) | ((red / span) << 16) | ((green / span) << 8) | (blue / span);
                // The window slides one pixel: x - r leaves and x + r + 1 enters, both clamped to
                // the row.
                int leaving = in[row + Math.max(0, x - r)];
                int entering = in[row + Math.min(width - 1, x + r + 1)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }
}

/*
 * Stand-in for the ads SDK's banner view: an empty view that takes its place in the layout and never loads
 * an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
    }
}

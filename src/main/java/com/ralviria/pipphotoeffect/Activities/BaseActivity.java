package com.ralviria.pipphotoeffect.Activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ralviria.pipphotoeffect.R;

/**
 * Shared by the home screen and the editor: the ad slots and the window set-up. The ads come from
 * the ads SDK; while it has no ad to show, the slots stay empty and nothing is shown.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The ads SDK looks up each ad by these placement ids; every slot of one kind uses the same
     * id.
     */
    private static final String INTERSTITIAL_PLACEMENT = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static final String BANNER_PLACEMENT = "YOUR_BANNER_PLACEMENT_ID";
    private static final String NATIVE_PLACEMENT = "YOUR_NATIVE_PLACEMENT_ID";

    /**
     * Full-screen ad; isAdLoaded() tells whether one is loaded and ready to show.
     */
    protected InterstitialAd interstitialAd;
    private AdView bannerAd;

    public void initAdSdk() {
        // loadInterstitialAd and showInterstitialAd do nothing until this has run.
        interstitialAd = new InterstitialAd(this, INTERSTITIAL_PLACEMENT);
    }

    public void initAds() {
        // Must run before loadBannerAd, which uses bannerAd without a null check.
        bannerAd = new AdView(this, BANNER_PLACEMENT);
    }

    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Puts the banner into llAdContainer and asks it for an ad.
     */
    public void loadBannerAd() {
        ViewGroup container = findViewById(R.id.llAdContainer);
        // The same banner view is added on every call, and a view that still has a parent can't be
        // added again, so the container is cleared first.
        container.removeAllViews();
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    public void loadNativeAd(Context context, LinearLayout container) {
        // A new ad view on every call; it takes the place of whatever the container held.
        AdView nativeAd = new AdView(context, NATIVE_PLACEMENT);
        container.removeAllViews();
        container.addView(nativeAd);
        nativeAd.loadAd();
    }

    public void showInterstitialAd() {
        // With no loaded ad, nothing is shown, and no load is started here.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Follows the start of the editor.
     */
    public void onImageEditorStarted() {
        showInterstitialAd();
    }

    /**
     * Follows the start of the save screen.
     */
    public void onSaveStarted() {
        showInterstitialAd();
    }

    /**
     * The editor uses the whole screen.
     */
    public void setupWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Makes the frame area a square as wide as the screen, so the frames and the saved picture
     * have the same size on every device.
     */
    public void setupScreenSize() {
        View frame = findViewById(R.id.fl_FragmentContainer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // Height is set to the width as well, so the frame is square: a 1080 px wide screen gives
        // 1080 by 1080.
        params.width = displayMetrics.widthPixels;
        params.height = displayMetrics.widthPixels;
        frame.setLayoutParams(params);
    }
}

package com.ralviria.pipphotoeffect;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ralviria.pipphotoeffect.Activities.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import standin.AppServiceStandIn;

/** Shared by the tests: the web-service stand-in, the app's process-wide state, waiting for answers. */
public final class TestSupport {

    /** Robolectric's MediaStore shadow answers any uri with a blank bitmap; this runs the framework's own decoding. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The Direct call reaches the framework body, so it does not loop back into this
            // shadow.
            return reflector(Media.class).getBitmap(resolver, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface Media {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException;
    }

    private TestSupport() {
    }

    /** Starts the stand-in on loopback and points the app at it. */
    public static AppServiceStandIn startService() throws Exception {
        AppServiceStandIn service = new AppServiceStandIn(AppServiceStandIn.DEFAULT_DATA);
        // The port differs per start, so these fields are set each time and before any activity
        // reads them.
        AppConstants.serviceUrl = service.baseUrl() + "/service";
        AppConstants.bannerUrl = service.baseUrl() + "/images/banner/";
        return service;
    }

    /** Clears what a process keeps in static fields, as a fresh start of the app would. */
    public static void resetAppState() {
        AppConstants.privacyLink = null;
        AppConstants.moreAppsLink = null;
        AppConstants.deviceIdKey = "DEVICE_ID";
        AppConstants.adsEnabledFlag = "false";
        AppConstants.homeApps = new ArrayList<>();
        AppConstants.moreApps = new ArrayList<>();
        AppConstants.bannerInfos = new ArrayList<>();
        AppConstants.serviceUrl = "http://127.0.0.1:9/service";
        AppConstants.bannerUrl = "http://127.0.0.1:9/images/banner/";
        // Static fields outlive an activity and survive between tests in one JVM, so they are
        // cleared by hand.
        MainActivity.bitmap = null;
        MainActivity.scaledBitmap = null;
        MainActivity.adIndex = 0;
        MainActivity.adState = 0;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds; answers whether it held. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // Idling first runs posted work, so results handed over from other threads count in
            // this round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The pause lets background threads such as HTTP requests finish.
            Thread.sleep(20);
        }
        return false;
    }
}

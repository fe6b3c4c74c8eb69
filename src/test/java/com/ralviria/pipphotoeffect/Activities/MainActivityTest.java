package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralviria.pipphotoeffect.AppConstants;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Gives each test its own files, such as notes.txt, photo.png and the data folder, and deletes
     * them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * anotherAdsStatusHidesTheIconAndMore replaces this service in the middle of the test, so
     * tearDown closes whichever instance is held at the end.
     */
    private AppServiceStandIn service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        service = TestSupport.startService();
    }

    @After
    public void tearDown() {
        service.close();
    }

    private void start() {
        // setup() runs create, start and resume, so the views are laid out and visible when the
        // assertions run; each call replaces the activity held by the test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen reads as offline. The menu test shows that
        // checks made after this call see the change without a restart.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void idle() {
        // Runs every task queued on the main looper, such as a shown popup or a posted click
        // handler, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the user's answer to the screen the way the framework does once the prompt closes. */
    private void answerPermission(int requestCode, int result) {
        // Carries the same extras the framework puts on a permission answer: one permission name
        // and one result at matching indexes.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The hidden Activity method unpacks the extras and calls onRequestPermissionsResult, just
        // as a closed prompt would. The shadow's last request changes only if the activity asks
        // again.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    /** The next screen the home screen started, the system's permission prompts left out. */
    private Intent nextStarted() {
        Intent next;
        // Drains the shadow's queue of started intents and skips the permission-request ones; null
        // means nothing else was started.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    @Test
    public void appStartsWithHomeButtons() {
        start();
        assertTrue(visible(R.id.ll_Start));
        assertTrue(visible(R.id.ll_Mycreation));
        assertTrue(visible(R.id.ll_More));
    }

    @Test
    public void onlineShowsMoreAndPrivacyAndOfflineShowsTheBannerOnly() {
        start();
        assertTrue(visible(R.id.txtPrivacyPolicy));
        // While online, the banner layout stays hidden and the privacy link shows.
        assertFalse(visible(R.id.banner_layout));

        goOffline();
        // Visibility is chosen when the activity starts, so a new activity is built after going
        // offline.
        start();
        assertTrue(visible(R.id.banner_layout));
        assertFalse(visible(R.id.ivAd));
        assertFalse(visible(R.id.ll_More));
        assertFalse(visible(R.id.txtPrivacyPolicy));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = TestSupport.RealGetBitmap.class)
    public void startAsksForThePermissionThenOpensTheEditorWithThePickedPhoto() throws Exception {
        start();
        activity.findViewById(R.id.ll_Start).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The answers below must use request code 5 to reach the Start button's handler.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);

        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        // With the rationale flag set to true, a denial makes the screen ask again: a new request
        // object with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answerPermission(5, PackageManager.PERMISSION_DENIED);
        Object secondRequest = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(firstRequest, secondRequest);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Denied with "don't ask again", or interrupted: no more prompts.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        answerPermission(5, PackageManager.PERMISSION_DENIED);
        // Empty arrays, as when the prompt is interrupted. Neither this nor the second denial
        // leads to a new request or a started screen.
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertSame(secondRequest, shadowOf(activity).getLastRequestedPermission());
        assertTrue(nextStarted() == null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission is granted in the shadow before the answer arrives, so the follow-up
        // check also sees it granted.
        answerPermission(5, PackageManager.PERMISSION_GRANTED);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A text file cannot be decoded as a photo, so no editor starts and the photo_not_read
        // toast appears.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder.newFile("notes.txt"))));
        assertTrue(nextStarted() == null);
        assertEquals(activity.getString(R.string.photo_not_read), ShadowToast.getTextOfLatestToast());

        File photo = folder.newFile("photo.png");
        // A 300x200 red PNG. After loading, both static bitmaps are 900 px on the checked side,
        // and the centre pixel (450, 450) is still red.
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(PipEffectActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(900, MainActivity.bitmap.getWidth());
        assertEquals(900, MainActivity.scaledBitmap.getHeight());
        assertEquals(Color.RED, MainActivity.bitmap.getPixel(450, 450));
        assertEquals(Color.RED, MainActivity.scaledBitmap.getPixel(450, 450));
    }

    @Test
    public void houseAdsKeepTheGoodSlotsAndRotateTheirBannersInTheDialog() throws Exception {
        start();
        final ImageView adIcon = (ImageView) activity.findViewById(R.id.ivAd);
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppConstants.bannerInfos.size() == 3 && AppConstants.bannerInfos.get(0).getBitmap() != null
                        && AppConstants.bannerInfos.get(1).getBitmap() != null && AppConstants.bannerInfos.get(2).getBitmap() != null;
            }
        }));
        // Slots 2 (empty link), 3 (this app) and 4 (empty banner) are dropped.
        assertEquals("market://details?id=com.example.collagestudio", AppConstants.bannerInfos.get(0).getAdsLink());
        assertEquals("Collage Studio", AppConstants.bannerInfos.get(0).getAdsName());
        assertEquals(AppConstants.bannerUrl + "banner2.png", AppConstants.bannerInfos.get(1).getBannerUrl());
        assertEquals("market://details?id=com.example.mirror", AppConstants.bannerInfos.get(2).getAdsLink());
        assertEquals(View.VISIBLE, adIcon.getVisibility());
        // A visible icon with an animation attached marks the ads as loaded.
        assertNotNull(adIcon.getAnimation());

        // On each pass the click shows a wait dialog, which a banner dialog replaces. Tapping the
        // banner opens that entry's link and closes the dialog. Pass 0 uses entry 0 and pass 1
        // uses entry 1, so adIndex ends at 2.
        for (int shown = 0; shown < 2; shown++) {
            adIcon.performClick();
            final Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != wait;
                }
            }));
            Dialog banner = ShadowDialog.getLatestDialog();
            ImageView bannerImage = (ImageView) banner.findViewById(R.id.set_banner);
            assertNotNull(bannerImage.getDrawable());
            bannerImage.performClick();
            idle();
            // The link opens as the data string of the next started intent.
            assertEquals(AppConstants.bannerInfos.get(shown).getAdsLink(), nextStarted().getDataString());
            assertFalse(banner.isShowing());
        }
        assertEquals(2, MainActivity.adIndex);
    }

    @Test
    public void anotherAdsStatusHidesTheIconAndMore() throws Exception {
        // The service is swapped before start(): it serves an ads file for this app's id with
        // status "false", and serviceUrl is pointed at it so the new activity queries it.
        service.close();
        File data = folder.newFolder("data");
        new File(data, "service/ads").mkdirs();
        Files.write(new File(data, "service/ads/" + AppConstants.appId).toPath(),
                "{\"status\":\"false\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        service = new AppServiceStandIn(data);
        AppConstants.serviceUrl = service.baseUrl() + "/service";
        start();
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the flag arrives from the service and More is hidden; the ad icon
                // must then be hidden too.
                return "false".equals(AppConstants.adsEnabledFlag) && !visible(R.id.ll_More);
            }
        }));
        assertFalse(visible(R.id.ivAd));
    }

    private void chooseFromMenu(int position) {
        // Shows the popup menu, then finds its ListView in a window root other than the activity's
        // decor view. The last such root searched wins, and a missing list fails with a
        // NullPointerException.
        activity.findViewById(R.id.menu).performClick();
        idle();
        ListView list = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != activity.getWindow().getDecorView()) {
                list = findList(root);
            }
        }
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuRatesSharesAndOpensMoreAndThePolicy() throws Exception {
        start();
        chooseFromMenu(0);
        // Position 0 rates the app: a market link built from this package's name.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());

        chooseFromMenu(1);
        PermissionsRequest shareRequest = shadowOf(activity).getLastRequestedPermission();
        // Share asks for READ_EXTERNAL_STORAGE with code 1. A denial brings no second request, so
        // the same request object remains.
        assertEquals(1, shareRequest.requestCode);
        answerPermission(1, PackageManager.PERMISSION_DENIED);
        assertSame(shareRequest, shadowOf(activity).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseFromMenu(1);
        // Once granted, share starts a chooser whose wrapped ACTION_SEND intent streams a
        // non-empty file.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.length() > 0);

        // The more-apps and privacy links come from the service, so positions 2 and 3 are only
        // tried once both are set.
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppConstants.moreAppsLink != null && AppConstants.privacyLink != null;
            }
        }));
        chooseFromMenu(2);
        assertEquals("market://search?q=pub:Example%20Studio", nextStarted().getDataString());
        chooseFromMenu(3);
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());

        goOffline();
        chooseFromMenu(2);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Resets the toast record so that the check after position 3 cannot pass on the toast left
        // by position 2.
        ShadowToast.reset();
        chooseFromMenu(3);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted() == null);
    }

    @Test
    public void rateSaysWhenTheStoreIsMissing() {
        start();
        // Makes starting an intent that no activity resolves fail, so the market intent fails and
        // the Play toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.openRateApp();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenWhoseYesClosesHome() {
        start();
        activity.onBackPressed();
        // Exit is started for a result; a cancel keeps the home screen open, and RESULT_OK
        // finishes it.
        Intent exit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        shadowOf(activity).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}

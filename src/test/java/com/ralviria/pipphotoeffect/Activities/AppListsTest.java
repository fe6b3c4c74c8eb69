/*
 * Robolectric tests that run the home and exit screens against AppServiceStandIn, which serves
 * answers from data files. Each test starts from TestSupport.resetAppState and a freshly started
 * service, and closes the service afterwards. Offline cases remove the active network and seed
 * ConfigStore with a sample or a broken answer, then check whether the list is shown. The last
 * test drives AppLinkManager directly through Recorder, a Context that logs every listener call.
 */
package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralviria.pipphotoeffect.AppConstants;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;
import com.ralviria.pipphotoeffect.gcm_notification.ConfigStore;
import com.ralviria.pipphotoeffect.gcm_notification.RegistrationIntentService;
import com.ralviria.pipphotoeffect.model.AppInfo;
import com.ralviria.pipphotoeffect.parser.AppLinkManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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

import standin.AppServiceStandIn;

/** The app lists of the home and exit screens, their offline fallbacks, network changes and push registration. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * Holds the replacement data folder of the last test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppServiceStandIn service;
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        service = TestSupport.startService();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        service.close();
    }

    private void goOffline() {
        // With no active network, the screens read their kept answers from ConfigStore.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String sample(String path) throws Exception {
        // Returns a sample exactly as the file holds it, before the service replaces "{base}".
        return new String(Files.readAllBytes(new File(AppServiceStandIn.DEFAULT_DATA, path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * True once the list is visible, has an adapter with exactly count items and has laid out at
     * least one row.
     */
    private static boolean waitForItems(final RecyclerView list, final int count) throws Exception {
        return TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        });
    }

    @Test
    public void homeGridShowsTheSplashAppsAndMoreAndPrivacyOpenTheAnswersLinks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvApplist);
        // The splash sample has six usable entries, and the first one must open its store link
        // when tapped.
        assertTrue(waitForItems(grid, 6));
        View first = grid.getChildAt(0);
        assertEquals("Collage Studio", ((TextView) first.findViewById(R.id.tv_AppName)).getText().toString());
        first.performClick();
        assertEquals("market://details?id=com.example.collagestudio", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.ll_More).performClick();
        assertEquals("market://search?q=pub:Example%20Studio", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        // The WebActivity's WebView is taken as the first child of its content view.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The served answer has the service base URL in place of "{base}", so the privacy page
        // loads from the running service.
        assertEquals(service.baseUrl() + "/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineHomeUsesTheKeptAnswerAndSurvivesABrokenOne() throws Exception {
        goOffline();
        ConfigStore.getInstance(context).putString("splash1_json", sample("service/app_link/photovideo_splash1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitForItems((RecyclerView) activity.findViewById(R.id.rvApplist), 6));
        assertEquals("market://search?q=pub:Example%20Studio", AppConstants.moreAppsLink);
        // A kept sample is never served, so "{base}" stays literal in the link.
        assertEquals("{base}/privacy.html", AppConstants.privacyLink);

        // Tries three broken kept answers: one without "data", cut-off JSON, and an empty list.
        // Each must hide the grid, yet the first still sets moreAppsLink, which is checked after
        // the loop.
        for (String kept : new String[]{"{\"ac_link\":\"market://x\"}", "{\"data\": [", "{\"data\":[]}"}) {
            ConfigStore.getInstance(context).putString("splash1_json", kept);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.rvApplist).getVisibility());
        }
        assertEquals("market://x", AppConstants.moreAppsLink);
    }

    @Test
    public void exitScreenShowsTheExitListAndItsButtonsDecide() throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(waitForItems((RecyclerView) exit.findViewById(R.id.rvApplist), 6));
        // Loading the exit list also fills AppConstants.moreApps with its six entries.
        assertEquals(6, AppConstants.moreApps.size());

        // Back alone must not close the exit screen. Only No and Yes close it, with
        // RESULT_CANCELED and RESULT_OK.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
    }

    @Test
    public void offlineExitScreenUsesTheKeptListAndSurvivesABrokenOne() throws Exception {
        goOffline();
        ConfigStore.getInstance(context).putString("exit_json", sample("service/app_link/photovideo_exit1"));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertTrue(waitForItems((RecyclerView) exit.findViewById(R.id.rvApplist), 6));

        // An answer without "data", a body that is not JSON, and the empty value (also getString's
        // default) must each hide the list.
        for (String kept : new String[]{"{}", "not json", ""}) {
            ConfigStore.getInstance(context).putString("exit_json", kept);
            exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
            assertEquals(View.GONE, exit.findViewById(R.id.rvApplist).getVisibility());
        }
    }

    @Test
    public void aConnectivityChangeRefreshesTheRegisteringScreen() throws Exception {
        ConfigStore.getInstance(context).putString("exit_json", sample("service/app_link/photovideo_exit1"));
        // With the service closed and serviceUrl changed, the online loads fail, so the exit list
        // stays hidden until the broadcast.
        service.close();
        AppConstants.serviceUrl = "http://127.0.0.1:9/service";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.rvApplist).getVisibility());

        goOffline();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the queued connectivity broadcast. The home screen must then show its banner
        // layout and hide the privacy link, and the exit screen must show the kept list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtPrivacyPolicy).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rvApplist).getVisibility());
    }

    @Test
    public void theRegisteredTokenReachesTheHomeScreen() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen starts RegistrationIntentService on creation, and the same intent runs
        // the service here.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        // Waits for AppConstants.deviceIdKey to move off "DEVICE_ID"; it must then equal the token
        // kept under "device_token".
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"DEVICE_ID".equals(AppConstants.deviceIdKey);
            }
        }));
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("device_token", null);
        assertEquals(token, AppConstants.deviceIdKey);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
    }

    /** A screen that records which listener method each load answered through. */
    static class Recorder extends ContextWrapper implements AppLinkManager.AppLinkListener {
        /**
         * Each entry pairs the method with the list size, e.g. "received 6", so the final string
         * shows the order of answers.
         */
        final ArrayList<String> calls = new ArrayList<>();

        Recorder(Context base) {
            super(base);
        }

        @Override
        public void onAppsLoaded(ArrayList<AppInfo> apps) {
            calls.add("loaded " + apps.size());
        }

        @Override
        public void onFallbackAppsLoaded(ArrayList<AppInfo> apps) {
            calls.add("fallback " + apps.size());
        }

        @Override
        public void onAppsReceived(ArrayList<AppInfo> apps) {
            calls.add("received " + apps.size());
        }

        @Override
        public void onAppsEmpty(ArrayList<AppInfo> apps) {
            calls.add("empty " + apps.size());
        }
    }

    /**
     * Fails unless idleUntil reports that the recorder reached expectedCalls entries.
     */
    private void load(final Recorder recorder, int expectedCalls) throws Exception {
        final int calls = expectedCalls;
        assertTrue(TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.calls.size() == calls;
            }
        }));
    }

    @Test
    public void eachLoadAnswersThroughItsOwnListenerMethodAndKeepsItsKey() throws Exception {
        Recorder recorder = new Recorder(context);
        AppLinkManager manager = new AppLinkManager();
        manager.loadApps(recorder, "/app_link/photovideo_splash1");
        load(recorder, 1);
        // The kept splash answer is the sample with "{base}" replaced by the service base URL.
        assertEquals(sample("service/app_link/photovideo_splash1").replace("{base}", service.baseUrl()),
                ConfigStore.getInstance(context).getString("splash1_json"));
        assertEquals(service.baseUrl() + "/privacy.html", AppConstants.privacyLink);
        manager.loadFallbackApps(recorder, "/app_link/photovideo_exit1");
        load(recorder, 2);
        // Cleared first, so the check below proves that requestApps wrote the exit answer again.
        ConfigStore.getInstance(context).putString("exit_json", "");
        manager.requestApps(recorder, "/app_link/photovideo_exit1");
        load(recorder, 3);
        assertEquals(sample("service/app_link/photovideo_exit1"), ConfigStore.getInstance(context).getValue("exit_json"));

        // A new data folder whose exit answer has an empty "data" list. Restarting the service on
        // it makes requestApps answer through onAppsEmpty with 0 apps.
        File empty = folder.newFolder("data");
        new File(empty, "service/app_link").mkdirs();
        Files.write(new File(empty, "service/app_link/photovideo_exit1").toPath(), "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        service.close();
        service = new AppServiceStandIn(empty);
        AppConstants.serviceUrl = service.baseUrl() + "/service";
        manager.requestApps(recorder, "/app_link/photovideo_exit1");
        load(recorder, 4);
        assertEquals("[loaded 6, fallback 6, received 6, empty 0]", recorder.calls.toString());
        // Exit loads write only EXIT_KEY, so the splash answer kept earlier must still be there.
        assertNotEquals("", ConfigStore.getInstance(context).getValue("splash1_json"));
    }
}

/*
 * Shows an exit confirmation screen with a three-column grid of promoted apps beneath it. The yes
 * button finishes with RESULT_OK. The no button finishes without setting a result, and back
 * presses do nothing. onCreate builds the loader and config store, wires the views, then calls
 * loadApps to pick a source for the grid. With a network it asks AppLinkManager for apps, whose
 * reply arrives through onAppsReceived; offline it parses JSON stored under "exit_json". A
 * connectivity receiver is registered in onResume and unregistered in onPause.
 */
package com.ralviria.pipphotoeffect.Activities;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralviria.pipphotoeffect.AppConstants;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.adapter.ExitAppAdapter;
import com.ralviria.pipphotoeffect.model.AppInfo;
import com.ralviria.pipphotoeffect.gcm_notification.ConfigStore;
import com.ralviria.pipphotoeffect.parser.AppLinkManager;
import com.ralviria.pipphotoeffect.parser.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements AppLinkManager.AppLinkListener {

    private TextView yesButton, noButton;
    RecyclerView appList;
    GridLayoutManager layoutManager;
    AppLinkManager appLoader;
    private ExitAppAdapter adapter;


    BroadcastReceiver networkReceiver;
    private ConfigStore configStore;

    /**
     * Makes the grid visible and gives it a new adapter over the given list. It relies on the
     * layout manager that initViews creates, so initViews must run first.
     */
    private void showApps(ArrayList<AppInfo> appList) {
        this.appList.setVisibility(View.VISIBLE);
        adapter = new ExitAppAdapter(this, appList);
        this.appList.setAdapter(adapter);
        this.appList.setLayoutManager(layoutManager);
    }

    private void initViews() {
        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);
        appList = findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        // The grid stays hidden until showApps has a list, so an empty grid takes no space.
        appList.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK tells the caller the user chose to exit.
                setResult(RESULT_OK);
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View view) {
               finish();
            }
        });



    }


    private void loadExitAd() {
        appLoader.requestApps(this, "/app_link/photovideo_exit1");
    }

    /**
     * Returns true only when an active network exists and either the Wi-Fi or the mobile network
     * is connected or connecting. An active network of any other type gives false.
     */
    private boolean isAnyNetworkConnected() {
        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return false;
        }
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (mobile != null && mobile.isConnectedOrConnecting())
                || (wifi != null && wifi.isConnectedOrConnecting());
    }

    /**
     * Offline fallback that expects an object with a "data" array and shows the parsed apps only
     * when that array is non-empty. An empty or missing stored string does nothing, and malformed
     * JSON or a missing "data" key is only logged.
     */
    private void loadCachedApps() {
        try {
            String response = configStore.getValue("exit_json");
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray mArray = jsonObject.getJSONArray("data");

                if (mArray.length() != 0) {

                    showApps(appLoader.parseApps(mArray));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAppsEmpty(ArrayList<AppInfo> apps) {

    }

    @Override
    public void onAppsReceived(ArrayList<AppInfo> apps) {

        // A null or empty reply leaves both the grid and the shared list unchanged.
        if (apps != null && apps.size() > 0) {
            // Stored in the shared list so a later loadApps can show these apps at once, without
            // waiting for a reply.
            AppConstants.moreApps = apps;
            showApps(apps);
        }
    }

    public void loadApps() {

        // Online, a request is sent in every case. Any list already in AppConstants.moreApps is
        // shown meanwhile and is replaced when onAppsReceived delivers a non-empty list.
        if (isAnyNetworkConnected()) {
            loadExitAd();

            if (AppConstants.moreApps.size() > 0) {
                showApps(AppConstants.moreApps);
            } else {
                loadExitAd();
            }
        } else {
            loadCachedApps();
        }

    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        appLoader = new AppLinkManager();
        configStore = ConfigStore.getInstance(this);

        initViews();
        loadApps();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a new receiver, so this
        // unregisters the one registered most recently.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

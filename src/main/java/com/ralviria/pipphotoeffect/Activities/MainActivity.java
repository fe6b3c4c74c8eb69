/*
 * Runs the home screen of a photo effect app. It wires the start, creations, more-apps and privacy
 * entries. It opens the gallery, stores the chosen photo in the static bitmap fields and then
 * starts PipEffectActivity. It also fills the screen with promotional content. refreshAdLayout,
 * called from onCreate, branches on connectivity: online it starts the base class's ad loads, asks
 * AppLinkManager for app lists and fetches house banners with Volley; offline it hides online-only
 * views and rebuilds the app list from the splash JSON kept in ConfigStore. Banners live in the
 * shared AppConstants.bannerInfos list, are downloaded in the background and are rotated by the
 * static adIndex whenever the banner dialog closes. onResume registers two receivers and builds
 * the progress dialog that onClick uses, and onPause removes those receivers, so the two calls
 * must stay paired.
 */
package com.ralviria.pipphotoeffect.Activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSettings;
import com.ralviria.pipphotoeffect.AppConstants;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.adapter.AppListAdapter;
import com.ralviria.pipphotoeffect.model.AdItem;
import com.ralviria.pipphotoeffect.model.AppInfo;
import com.ralviria.pipphotoeffect.gcm_notification.ConfigStore;
import com.ralviria.pipphotoeffect.gcm_notification.RegistrationIntentService;
import com.ralviria.pipphotoeffect.parser.AppLinkManager;
import com.ralviria.pipphotoeffect.parser.ImageRequest;
import com.ralviria.pipphotoeffect.parser.NetworkChangeReceiver;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AppLinkListener so AppLinkManager calls can be given this activity and report into
 * onAppsLoaded and onFallbackAppsLoaded; interstitial, banner and native ad loading come from
 * BaseActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AppLinkManager.AppLinkListener {

    /**
     * Set from the gallery result before the editor starts; static, so it outlives this instance
     * and is reachable from any class.
     */
    public static Uri imageUri;
    /**
     * Both are decoded from imageUri and forced to 900 by 900 pixels without keeping the aspect
     * ratio.
     */
    public static Bitmap bitmap, scaledBitmap;
    /**
     * Position in AppConstants.bannerInfos of the banner the next ad dialog shows; it advances,
     * wrapping to 0 after the last entry, each time that dialog closes.
     */
    public static int adIndex = 0;
    /**
     * Only compared with 0 in onClick: at 0 a tap on the ad icon first shows a two-second wait
     * dialog, otherwise the banner dialog opens directly.
     */
    public static int adState = 0;
    private AppListAdapter appListAdapter;
    private RecyclerView appList;
    private ImageView adImage;
    /**
     * Holds the banner request most recently built by downloadAdBanner; each call replaces it.
     */
    private ImageRequest imageRequest;
    /**
     * Started on the ad icon when the ad service reports status true, cleared when ads are off or
     * the device is offline.
     */
    Animation blinkAnimation;
    /**
     * Looked up in refreshAdLayout only on the online path and handed to the base class's
     * loadNativeAd.
     */
    LinearLayout nativeAdContainer;
    /**
     * Created anew in each onResume; its dismiss listener chooses between the interstitial and the
     * banner dialog, so the ad icon click relies on onResume having run.
     */
    private ProgressDialog progressDialog;
    private LinearLayout startLayout;
    private LinearLayout myCreationLayout;
    private LinearLayout moreLayout;
    private ImageView menuButton;

    /**
     * Requests the fallback app list with this activity as listener, whose onFallbackAppsLoaded
     * keeps a non-empty result in AppConstants.moreApps.
     */
    private void loadExitAd() {
        appLinkManager.loadFallbackApps(this, "/app_link/photovideo_exit1");
    }

    /**
     * Visible only offline and hidden online; refreshAdLayout sets it both ways.
     */
    private LinearLayout bannerLayout;
    /**
     * Rebound to the image view of each new dialog built by showAdDialog.
     */
    private ImageView adBanner;
    private TextView privacyPolicyText;
    /**
     * Built in registerTokenReceiver, registered with the local broadcast manager in onResume and
     * removed in onPause.
     */
    private BroadcastReceiver tokenReceiver;
    private FrameLayout adContainer;
    /**
     * Becomes true once onAppsLoaded receives a non-empty list.
     */
    private boolean hasAppList = false;
    /**
     * A new instance is made in each onResume, so onPause unregisters exactly the one registered
     * last.
     */
    private NetworkChangeReceiver networkReceiver;
    private ConfigStore configStore;
    private AppLinkManager appLinkManager;

    /**
     * Offline path of refreshAdLayout: rebuilds the links and the app list from the JSON stored
     * under splash1_json. An empty or missing string does nothing. Malformed JSON or a missing
     * data array is caught and logged; links parsed before the failure stay set and no list is
     * shown.
     */
    private void loadSplashJson() {
        String splashJson = configStore.getString("splash1_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jsonObject = new JSONObject(splashJson);
                // A missing key gives an empty string, so the link already held in AppConstants is
                // kept.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConstants.moreAppsLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConstants.privacyLink = jsonObject.optString("privacy_link");
                }
                // getJSONArray throws when data is absent or not an array, which ends in the
                // catch; an empty array leaves the list hidden.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    showAppList(appLinkManager.parseApps(jsonArray));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the banner at adIndex in a full-screen translucent dialog. The bitmap cached by
     * downloadAdBanner is used when present; otherwise Glide loads the banner URL. Both callers
     * check that ads are on and the list is non-empty. The show test runs only after the dialog is
     * built, so a banner with an empty URL yields a dialog that never appears, and adIndex then
     * does not move.
     */
    private void showAdDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The dialog covers the whole screen.
        int dialogWidth = displayMetrics.widthPixels;
        int dialogHeight = displayMetrics.heightPixels;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_ad);
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        // A touch outside closes the dialog too, which also runs the rotation listener below.
        dialog.setCanceledOnTouchOutside(true);

        adBanner = dialog.findViewById(R.id.set_banner);
        if (AppConstants.bannerInfos.get(adIndex).getBitmap() != null) {
            adBanner.setImageBitmap(AppConstants.bannerInfos.get(adIndex).getBitmap());
        } else
            Glide.with(getApplicationContext()).load(AppConstants.bannerInfos.get(adIndex).getBannerUrl()).into(adBanner);
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adIndex is read at click time, before the dismiss listener moves it, so the link
                // opened belongs to the banner on screen.
                openUrl(AppConstants.bannerInfos.get(adIndex).getAdsLink());
                dialog.dismiss();
            }
        });

        // Rotate to the next banner for the following dialog
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With three banners the index goes 0, 1, 2 and back to 0. With one banner the
                // first test is true, so it stays 0. With an empty list the first test compares
                // with -1 and the second fails, so the index is left as it is.
                if (adIndex == AppConstants.bannerInfos.size() - 1) {
                    adIndex = 0;
                } else if (AppConstants.bannerInfos.size() > 1) {
                    adIndex = adIndex + 1;
                }
            }
        });
        // matches with a plain literal acts as an exact string comparison here; adsEnabledFlag has
        // to be non-null, which both callers check first.
        if (AppConstants.adsEnabledFlag.matches("true") && !AppConstants.bannerInfos.get(adIndex).getBannerUrl().matches("")) {
            dialog.show();
            Log.i("devtag", "setLayoutForAd: dialog show");
        }
    }

    /**
     * Writes the bundled banner drawable as a full-quality PNG named image.png into the app's
     * external cache, replacing any earlier copy. It then offers that file together with a store
     * link for this package through the system chooser. Any failure while writing is rethrown as
     * an unchecked exception, so no share starts.
     */
    private void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        File f = new File(getExternalCacheDir() + "/" + "image" + ".png");
        try {
            FileOutputStream outStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    private void openMoreApps() {

        // moreAppsLink holds the link taken from "ac_link" and is used as the URI. The caller
        // checks it is non-null before calling this.
        Uri uri = Uri.parse(AppConstants.moreAppsLink);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Request code 2 routes the picked image to the matching case in onActivityResult.
     */
    private void pickImage() {

        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pictureActionIntent, 2);

    }

    /**
     * Fetches one banner image and stores the decoded bitmap on the bannerInfos entry at index, so
     * showAdDialog can skip Glide for it. Each call builds its own request queue. The index is the
     * entry's position when the call is made. On a network error only a log line is written and
     * the bitmap stays null, so the dialog falls back to loading the URL.
     */
    private void downloadAdBanner(String downloadUrl, final int index) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        imageRequest = new ImageRequest(Request.Method.GET, downloadUrl, new Response.Listener<byte[]>() {
            @Override

            public void onResponse(byte[] response) {
                HashMap<String, String> result = new HashMap<>();
                if (response != null) {
                    try {
                        // decodeByteArray returns null for bytes it can't decode, which leaves
                        // that banner on the Glide path.
                        AppConstants.bannerInfos.get(index).setBitmap(BitmapFactory.decodeByteArray(response, 0, response.length));
                    } catch (Exception e) {
                        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE" + e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Tag", "Volley error: " + error.getMessage() + ", code: " + error.networkResponse);
            }
        }, null);
        requestQueue.add(imageRequest);
    }

    /**
     * Replaces any earlier adapter, so the list shows only the given apps; refreshAdLayout,
     * loadSplashJson and onAppsLoaded all go through here.
     */
    private void showAppList(ArrayList<AppInfo> appInfos) {
        appList.setVisibility(View.VISIBLE);
        appListAdapter = new AppListAdapter(this, appInfos);
        appList.setAdapter(appListAdapter);
    }

    /**
     * Must run after setContentView, since every lookup targets the activity_main layout. The ad
     * icon, menu button, the three entries and the privacy text all route their clicks to onClick.
     */
    private void initViews() {

        adImage = findViewById(R.id.ivAd);
        adImage.setOnClickListener(this);

        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(this);

        adContainer = findViewById(R.id.llAdContainer);

        startLayout = findViewById(R.id.ll_Start);
        myCreationLayout = findViewById(R.id.ll_Mycreation);
        moreLayout = findViewById(R.id.ll_More);

        startLayout.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        privacyPolicyText = findViewById(R.id.txtPrivacyPolicy);
        privacyPolicyText.setOnClickListener(this);

        appList = findViewById(R.id.rvApplist);

    }


    /**
     * With HORIZONTAL orientation the span count of 2 gives two rows that scroll sideways, not two
     * columns.
     */
    private void setupAppListLayout() {
        appList.setHasFixedSize(true);
        GridLayoutManager layoutManager
                = new GridLayoutManager(MainActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
        appList.setLayoutManager(layoutManager);
    }


    /**
     * Order matters here. requestWindowFeature has to come before setContentView, the layout must
     * be set before initViews, and the views, the layout manager and bannerLayout must all exist
     * before refreshAdLayout, which touches each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crash reporting starts before the rest of setup, so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        appLinkManager = new AppLinkManager();
        configStore = ConfigStore.getInstance(this);
        initViews();
        setupAppListLayout();
        registerTokenReceiver();
        initAdSdk();
        initAds();

        // Looked up here rather than in initViews, but still before refreshAdLayout, which sets
        // its visibility.
        bannerLayout = findViewById(R.id.banner_layout);
        refreshAdLayout();
    }


    /**
     * Only builds the receiver; onResume registers it for the registrationComplete local action.
     * The call also starts RegistrationIntentService.
     */
    private void registerTokenReceiver() {
        tokenReceiver = new BroadcastReceiver() {

            @SuppressLint("LongLogTag")
            @Override
            public void onReceive(Context context, Intent intent) {

                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);

                // deviceIdKey is copied from preferences only when the sent flag is true;
                // otherwise it keeps its earlier value.
                boolean sentToken = sharedPreferences
                        .getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    AppConstants.deviceIdKey = sharedPreferences.getString("device_token", null);
                    Log.d("TAG", "onReceive() called with: " +
                            "DEVICE_ID[ " + AppConstants.deviceIdKey + " ]");
                }
            }
        };

        Intent intent = new Intent(MainActivity.this, RegistrationIntentService.class);
        startService(intent);
    }

    /**
     * Requests the home app list with this activity as listener; a non-empty result reaching
     * onAppsLoaded is cached in AppConstants.homeApps and shown.
     */
    private void loadSplashAd() {
        appLinkManager.loadApps(this, "/app_link/photovideo_splash1");
    }

    /**
     * Dispatches on the result code first, so a cancelled or failed result is ignored whatever the
     * request. Code 10 is the exit screen started from onBackPressed. Code 2 is the gallery pick
     * from pickImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                switch (requestCode)
                {
                    case 10:
                    {
                        // The exit screen returned OK, so this screen closes as well.
                        finish();
                        break;
                    }
                    case 2:
                    {
                        // Both bitmaps come from the same URI and are forced to 900 by 900; a 1200
                        // by 800 photo, for example, is squashed into a square.
                        imageUri = data.getData();
                        try
                        {
                            scaledBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),imageUri);
                            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 900, 900, false);
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900, false);
                        } catch (Exception e) {
                            // A photo that can't be read or decoded (getBitmap then gives null)
                            // opens no editor; the user is told.
                            e.printStackTrace();
                            Toast.makeText(this, R.string.photo_not_read, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Reached only after both bitmaps are set; the editor is started without
                        // extras.
                        Intent creatingStory = new Intent(MainActivity.this, PipEffectActivity.class);
                        startActivity(creatingStory);
                        onImageEditorStarted();
                        break;
                    }

                }
                break;
            }
            case Activity.RESULT_CANCELED:
            {
                break;
            }
        }
    }

    /**
     * Back never closes this screen directly: ExitActivity opens for result, and only its OK
     * result under code 10 finishes this activity.
     */
    @Override
    public void onBackPressed() {
    startActivityForResult(new Intent(this,ExitActivity.class),10);
    }

    /**
     * A single listener for every view wired in initViews, dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAd: {
                // At 0 a two-second wait dialog appears first; its dismiss listener, set in
                // onResume, then shows the interstitial or the banner dialog.
                if (adState == 0) {
                    progressDialog.setMessage("Please wait ...");
                    progressDialog.show();
                    // The sleep runs on its own thread, so the main thread stays free while the
                    // wait dialog is shown.
                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(2000);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();
                } else {
                    // The checks are nested in this order so the lookup at adIndex never runs on a
                    // null flag or an empty list.
                    if (AppConstants.adsEnabledFlag != null && AppConstants.adsEnabledFlag.matches("true"))
                        if (AppConstants.bannerInfos != null && AppConstants.bannerInfos.size() > 0)
                            if (!AppConstants.bannerInfos.get(adIndex).getBannerUrl().matches(""))
                                showAdDialog();
                }
                break;
            }
            case R.id.ll_Start: {
                // Before API 23 storage access is granted at install time, so the picker opens at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        pickImage();
                    } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request code 5 brings the answer to the matching case in
                        // onRequestPermissionsResult, which opens the picker on grant.
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                } else {
                    pickImage();
                }
                break;
            }
            case R.id.ll_Mycreation: {
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            }
            case R.id.ll_More: {
                // No connection and a missing link both show the same no-connection message.
                if (!AppConstants.isNetworkAvailable(this) || AppConstants.moreAppsLink == null) {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                } else {
                    openMoreApps();
                }
                break;
            }
            case R.id.txtPrivacyPolicy: {
                // Uses this class's own connectivity check, which also counts a connection that is
                // still being set up.
                if (!isNetworkAvailable() || AppConstants.privacyLink == null) {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.menu: {
                showPopup(v);
                break;
            }
        }

    }


    /**
     * Unregisters both receivers that onResume registers. The two calls must stay paired, because
     * the platform unregisterReceiver throws for a receiver that isn't registered.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(tokenReceiver);
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // An interrupted request gives empty results and counts as a cancellation.
        if (grantResults.length == 0) return;
        // Code 1 comes from the share menu item and code 5 from the start entry; on grant each
        // resumes its own action.
        switch (requestCode) {
            case 1: {
                // Only the first result is read, since each request asks for a single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    shareImage();
                else {
                    // On denial the same permission is requested again while the system would
                    // still show the prompt. After "don't ask again" it denies at once, so asking
                    // again there would loop.
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    }
                }
                break;
            }

            case 5: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();

                } else {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }

                }
                break;
            }
        }
    }

    /**
     * Registers the token and connectivity receivers that onPause removes, and builds a fresh
     * progress dialog each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,
                new IntentFilter("registrationComplete"));
        // A new receiver each time, matching the single one onPause unregisters.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        progressDialog = new ProgressDialog(this);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An interstitial that has already loaded takes priority; the banner dialog is the
                // fallback, under the same checks as in onClick.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    showInterstitialAd();
                } else if (AppConstants.adsEnabledFlag != null && AppConstants.adsEnabledFlag.matches("true"))
                    if (AppConstants.bannerInfos != null && AppConstants.bannerInfos.size() > 0)
                        if (!AppConstants.bannerInfos.get(adIndex).getBannerUrl().matches(""))
                            showAdDialog();
            }
        });

    }

    /**
     * Builds the overflow menu from main_menu. Its items repeat actions of the main screen, except
     * sharing, which asks for storage access under code 1.
     */
    public void showPopup(View v) {
        PopupMenu menu = new PopupMenu(this, v);
        MenuInflater menuInflater = menu.getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu.getMenu());
        try {
            Class.forName(menu.getClass().getName()).getDeclaredField("mPopup").setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Menu menu1 = menu.getMenu();
        for (int i = 0; i < menu1.size(); i++) {
            MenuItem mi = menu1.getItem(i);
            SubMenu subMenuItem = mi.getSubMenu();
            if (subMenuItem != null && subMenuItem.size() > 0) {
                for (int j = 0; j < subMenuItem.size(); j++) {
                    subMenuItem.getItem(j);
                }
            }
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.rate: {
                        openRateApp();
                        break;
                    }
                    case R.id.share: {
                        // Same permission flow as the start entry, but code 1 sends the grant on
                        // to shareImage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                shareImage();
                            } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                            }
                        } else {
                            shareImage();
                        }
                        break;
                    }
                    case R.id.more: {
                        if (!AppConstants.isNetworkAvailable(MainActivity.this) || AppConstants.moreAppsLink == null) {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        } else {
                            openMoreApps();
                        }

                        break;
                    }
                    case R.id.policy: {
                        if (!AppConstants.isNetworkAvailable(MainActivity.this) || AppConstants.privacyLink == null) {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(MainActivity.this, WebActivity.class);
                            startActivity(intent);
                        }
                        break;
                    }

                }

                // Returns true for every item, including ids not handled above, so each click
                // counts as consumed.
                return true;
            }
        });
        menu.show();
    }

    /**
     * The two branches set opposite visibility: online shows the more entry and privacy text and
     * hides the offline banner; offline does the reverse and also hides the ad icon. Only the
     * online branch starts network loads; the offline branch uses cached config alone.
     */
    public void refreshAdLayout() {
        if (isNetworkAvailable()) {
            loadInterstitialAd();

            loadBannerAd();
            moreLayout.setVisibility(View.VISIBLE);
            privacyPolicyText.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);

            nativeAdContainer = findViewById(R.id.native_ad_container);
            loadNativeAd(this, nativeAdContainer);

            loadSplashAd();

            // The fallback list is requested only while nothing is cached, so later refreshes
            // reuse it.
            if (AppConstants.moreApps.size() <= 0) {
                loadExitAd();
            }

            // The ad icon and the more entry get their final visibility only when this response
            // arrives.
            fetchAds(MainActivity.this);

            // When the home apps are already cached they are shown at once. Otherwise loadSplashAd
            // is called a second time.
            if (AppConstants.homeApps.size() > 0) {
                showAppList(AppConstants.homeApps);
            } else {
                loadSplashAd();
            }
        } else {
            adImage.clearAnimation();
            adImage.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            privacyPolicyText.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            loadSplashJson();
        }
    }

    /**
     * Returns false when there is no active network and true for a network that is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Opens any link with a view intent; when no app can handle it, the toast about the store app
     * appears whatever the link was.
     */
    public void openUrl(String ads_link) {
        Uri uri = Uri.parse(ads_link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the market scheme with this package name, which needs a store app to resolve; without
     * one the toast is shown.
     */
    public void openRateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null or empty results are ignored, so the list on screen and the cached homeApps stay as
     * they were.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> homeApps) {
        if (homeApps != null) {
            if (homeApps.size() > 0) {
                hasAppList = true;
                AppConstants.homeApps = homeApps;
                showAppList(homeApps);
            }
        }
    }

    /**
     * Only a non-empty list replaces AppConstants.moreApps; refreshAdLayout checks that list's
     * size to skip reloading it.
     */
    @Override
    public void onFallbackAppsLoaded(ArrayList<AppInfo> moreApps) {
        if (moreApps != null) {
            if (moreApps.size() > 0) {
                AppConstants.moreApps = moreApps;
            }
        }

    }

    /**
     * Loads the house ad config from serviceUrl/ads/appId. The status value goes into
     * adsEnabledFlag. When it is true and no banners are cached yet, each entry of data can yield
     * up to six banners, one per ads_link/banner pair (unsuffixed, then 1 to 5). A pair is kept
     * only if both fields are non-empty and the link does not contain this package name. A missing
     * key in any entry throws and stops parsing; banners added so far stay, but none are
     * downloaded.
     */
    public void fetchAds(final Context context) {

        try {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = AppConstants.serviceUrl + "/ads/" + AppConstants.appId;
            Log.e("url", " " + url);

            // A GET request carrying an empty JSON object as body.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        Log.e("reponse", response.toString());
                        AppConstants.adsEnabledFlag = response.getString("status");
                        if (AppConstants.adsEnabledFlag != null && AppConstants.adsEnabledFlag.equals("true")) {
                            // Once a banner list is cached, later responses update the flag but
                            // don't rebuild the list.
                            if (AppConstants.bannerInfos.size() <= 0) {
                                JSONArray responseArray = response.getJSONArray("data");
                                AppConstants.bannerInfos.clear();
                                for (int index = 0; index < responseArray.length(); index++) {

                                    // For example, an entry with a non-empty ads_link and banner
                                    // and a link to another package yields one AdItem whose banner
                                    // URL is AppConstants.bannerUrl followed by the banner value.
                                    if (!responseArray.getJSONObject(index).getString("ads_link").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link"));
                                        // Only this unsuffixed pair gets a name; the numbered
                                        // pairs leave it unset.
                                        adsItem.setAdsName(responseArray.getJSONObject(index).getString("ads_name"));
                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }

                                    if (!responseArray.getJSONObject(index).getString("ads_link1").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner1").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link1").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link1"));

                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner1"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }

                                    if (!responseArray.getJSONObject(index).getString("ads_link2").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner2").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link2").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link2"));
                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner2"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }

                                    if (!responseArray.getJSONObject(index).getString("ads_link3").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner3").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link3").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link3"));
                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner3"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }
                                    if (!responseArray.getJSONObject(index).getString("ads_link4").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner4").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link4").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link4"));
                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner4"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }
                                    if (!responseArray.getJSONObject(index).getString("ads_link5").equals("")
                                            && !responseArray.getJSONObject(index).getString("banner5").equals("")
                                            && !responseArray.getJSONObject(index).getString("ads_link5").contains(getPackageName())) {
                                        AdItem adsItem = new AdItem();
                                        adsItem.setAdsLink(responseArray.getJSONObject(index).getString("ads_link5"));
                                        adsItem.setBannerUrl(AppConstants.bannerUrl + responseArray.getJSONObject(index).getString("banner5"));
                                        AppConstants.bannerInfos.add(adsItem);
                                    }

                                }
                                // Indices equal list positions at this point, so each download
                                // fills the bitmap of its own entry.
                                if (AppConstants.bannerInfos != null && AppConstants.bannerInfos.size() > 0) {
                                    for (int i = 0; i < AppConstants.bannerInfos.size(); i++) {
                                        downloadAdBanner(AppConstants.bannerInfos.get(i).getBannerUrl(), i);
                                    }
                                }
                            }
                            if (AppConstants.adsEnabledFlag != null && AppConstants.adsEnabledFlag.equals("true")) {
                                // Status is true here, so the ad icon blinks and the more entry is
                                // shown.
                                adImage.startAnimation(blinkAnimation);
                                adImage.setVisibility(View.VISIBLE);
                                moreLayout.setVisibility(View.VISIBLE);
                            } else {
                                adImage.clearAnimation();
                                adImage.setVisibility(View.GONE);
                                moreLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Any status other than true hides the ad icon and the more entry.
                            adImage.clearAnimation();
                            adImage.setVisibility(View.GONE);
                            moreLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure adsEnabledFlag keeps its earlier value and no view is changed.
                    Log.e("Error", "Error: " + error.getMessage());
                }
            });

            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

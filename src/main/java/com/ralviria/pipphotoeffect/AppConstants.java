/*
 * Holds app-wide static state: link and service strings, shared lists of promoted apps and banner
 * data, and a connectivity check. The lists start empty and are filled and read by other classes;
 * ExitActivity, for example, stores received apps in moreApps. Every field is static and
 * non-final, so any class can replace it.
 */
package com.ralviria.pipphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralviria.pipphotoeffect.model.AdItem;
import com.ralviria.pipphotoeffect.model.AppInfo;

import java.util.ArrayList;

public class AppConstants {

    public static String privacyLink;
    public static String moreAppsLink;

    public static String deviceIdKey = "DEVICE_ID";


    public static String appId = "YOUR_APP_ID";
    public static String serviceUrl = "http://apps-service.example/diversity/service";

    public static ArrayList<AppInfo> homeApps = new ArrayList<>();
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();

    public static String adsEnabledFlag = "false";

    public static ArrayList<AdItem> bannerInfos = new ArrayList<>();
    public static ArrayList<Bitmap> bannerBitmaps = new ArrayList<>();

    public static String bannerUrl = "http://apps-service.example/diversity/images/banner/";

    /**
     * Returns true only when an active network exists and is fully connected. Unlike the check in
     * ExitActivity, a network that is still connecting gives false, and the network type does not
     * matter.
     */
    public static Boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



}

/*
 * Fetches a JSON app list by GET and keeps the raw answer in ConfigStore. It then passes the
 * parsed "data" array to the AppLinkListener method picked by the public entry point. The three
 * public methods differ only in store key and in the Answer that picks the listener method, and
 * all of them go through request, which shares one lazily built Volley queue per manager. Network
 * errors and answers that fail to parse are only logged, so the listener hears nothing in those
 * cases.
 */
package com.ralviria.pipphotoeffect.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralviria.pipphotoeffect.AppConstants;
import com.ralviria.pipphotoeffect.gcm_notification.ConfigStore;
import com.ralviria.pipphotoeffect.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the app lists from the app's web service (AppConstants.serviceUrl + path). Each answer is
 * kept in the ConfigStore under the key that the screen's offline reader uses, and is handed to
 * the listener method that belongs to the load.
 */
public class AppLinkManager {

    /**
     * loadFallbackApps and requestApps both write EXIT_KEY, so whichever answer arrives last
     * replaces the other.
     */
    public static final String SPLASH_KEY = "splash1_json";
    public static final String EXIT_KEY = "exit_json";

    /**
     * Every method defaults to doing nothing, so a screen overrides only the ones its loads can
     * reach.
     */
    public interface AppLinkListener {
        default void onAppsLoaded(ArrayList<AppInfo> apps) {
        }

        default void onFallbackAppsLoaded(ArrayList<AppInfo> apps) {
        }

        default void onAppsReceived(ArrayList<AppInfo> apps) {
        }

        default void onAppsEmpty(ArrayList<AppInfo> apps) {
        }
    }

    /**
     * Picks which listener method gets a parsed list, so request stays the same for every load.
     */
    private interface Answer {
        void deliver(AppLinkListener listener, ArrayList<AppInfo> apps);
    }

    private RequestQueue requestQueue;

    /**
     * The home grid's list. Its "ac_link" and "privacy_link" become the store and privacy links.
     */
    public <S extends Context & AppLinkListener> void loadApps(S screen, String path) {
        request(screen, path, SPLASH_KEY, new Answer() {
            @Override
            public void deliver(AppLinkListener listener, ArrayList<AppInfo> apps) {
                listener.onAppsLoaded(apps);
            }
        });
    }

    /**
     * The exit list, fetched ahead by the home screen.
     */
    public <S extends Context & AppLinkListener> void loadFallbackApps(S screen, String path) {
        request(screen, path, EXIT_KEY, new Answer() {
            @Override
            public void deliver(AppLinkListener listener, ArrayList<AppInfo> apps) {
                listener.onFallbackAppsLoaded(apps);
            }
        });
    }

    /**
     * The exit screen's list; an empty list is answered through onAppsEmpty.
     */
    public <S extends Context & AppLinkListener> void requestApps(S screen, String path) {
        request(screen, path, EXIT_KEY, new Answer() {
            @Override
            public void deliver(AppLinkListener listener, ArrayList<AppInfo> apps) {
                // Reached by an answer with "data":[] and also by one whose every element
                // parseApps skips.
                if (apps.isEmpty()) {
                    listener.onAppsEmpty(apps);
                } else {
                    listener.onAppsReceived(apps);
                }
            }
        });
    }

    private <S extends Context & AppLinkListener> void request(final S screen, String path, final String key, final Answer answer) {
        if (requestQueue == null) {
            // Built from the application context on the first call and reused by every later call
            // on this manager.
            requestQueue = Volley.newRequestQueue(screen.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.GET, AppConstants.serviceUrl + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Runs only after the body parses as a JSON object, so a non-JSON body
                            // never replaces the kept answer. A body without "data" is still
                            // stored, and then getJSONArray throws, so no listener method runs.
                            ConfigStore.getInstance(screen).putString(key, response);
                            if (SPLASH_KEY.equals(key)) {
                                // An empty or missing value leaves the current AppConstants link
                                // in place.
                                if (!TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                                    AppConstants.moreAppsLink = jsonObject.optString("ac_link");
                                }
                                if (!TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                                    AppConstants.privacyLink = jsonObject.optString("privacy_link");
                                }
                            }
                            // The screen itself is the listener, which is why S must be both a
                            // Context and an AppLinkListener.
                            answer.deliver(screen, parseApps(jsonObject.getJSONArray("data")));
                        } catch (JSONException e) {
                            Log.e("AppLinkManager", "Bad app list: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AppLinkManager", "Volley error: " + error.getMessage());
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Each element of "data" has the app's "name", its "icon" file (under AppConstants.bannerUrl)
     * and its "link". An element that lacks one of them is skipped.
     */
    public ArrayList<AppInfo> parseApps(JSONArray data) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.optJSONObject(i);
            // optJSONObject yields null for an element that is not an object, such as a bare
            // string. Only name and link are checked, so a missing icon gives bannerUrl with
            // nothing appended. For example, [{"name":"A","link":"L"},{"name":""}] yields one
            // AppInfo.
            if (app == null || TextUtils.isEmpty(app.optString("name")) || TextUtils.isEmpty(app.optString("link"))) {
                continue;
            }
            apps.add(new AppInfo(app.optString("name"), AppConstants.bannerUrl + app.optString("icon"), app.optString("link")));
        }
        return apps;
    }
}

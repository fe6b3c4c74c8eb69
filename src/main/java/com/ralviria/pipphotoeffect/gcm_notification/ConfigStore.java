package com.ralviria.pipphotoeffect.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's kept settings and last web answers, kept across launches. Every instance reads and
 * writes the same preferences file, which Android keeps once per process.
 */
public class ConfigStore {

    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    /**
     * A new object per call is cheap. All of them share one SharedPreferences, so a value put
     * through one is read through any other.
     */
    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    /**
     * The kept value, or "" when there is none.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    /**
     * apply() updates memory at once and writes the file in the background.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

/*
 * Static wrappers that store and read int and boolean values by key in the app's default
 * SharedPreferences. Writes use commit, which saves synchronously and blocks the calling thread
 * until the write finishes.
 */
package com.ralviria.pipphotoeffect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }
    /**
     * Returns defValue when the key is absent. A key stored with another type makes the read throw
     * ClassCastException.
     */
    public static Boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static Integer getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

}

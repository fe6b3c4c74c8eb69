/*
 * Runs on the IntentService worker thread and fetches a token for SENDER_ID from InstanceID. It
 * writes the token to the default preferences and records the outcome under "sentTokenToServer".
 * The "registrationComplete" broadcast is sent on success and on failure alike, so receivers must
 * read the flag to tell which happened.
 */
package com.ralviria.pipphotoeffect.gcm_notification;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.ralviria.pipphotoeffect.PreferenceHelper;

/**
 * Gets this install's push token, keeps it under "device_token", marks "sentTokenToServer" and
 * tells the app through a local "registrationComplete" broadcast.
 */
public class RegistrationIntentService extends IntentService {

    private static final String SENDER_ID = "YOUR_SENDER_ID";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID, "GCM");
            // commit writes synchronously, so the token is kept before the broadcast below reaches
            // any listener.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("device_token", token).commit();
            PreferenceHelper.saveBoolean(this, "sentTokenToServer", true);
        } catch (Exception e) {
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            PreferenceHelper.saveBoolean(this, "sentTokenToServer", false);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}

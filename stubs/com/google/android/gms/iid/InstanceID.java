/*
 * Stand-in for the push service that issues this install's token. The token is made here, once per install,
 * and kept in the app's private preferences; nothing is registered with any server.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("push_instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Unlike the library, never goes to the network or throws IOException.
     */
    public String getToken(String senderId, String scope) {
        String token = store.getString(senderId + "|" + scope, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(senderId + "|" + scope, token).commit();
        }
        return token;
    }
}

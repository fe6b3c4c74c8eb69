package com.ralviria.pipphotoeffect.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviria.pipphotoeffect.Activities.ExitActivity;
import com.ralviria.pipphotoeffect.Activities.MainActivity;

/**
 * Registered by a screen for connectivity broadcasts: on a change it refreshes that screen, so
 * what it shows follows the network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The screen that registered this receiver. Only MainActivity and ExitActivity get a refresh;
     * any other screen is ignored.
     */
    private final Context screen;

    public NetworkChangeReceiver(Context screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The last sticky broadcast is replayed on registration; it is no change.
        if (isInitialStickyBroadcast()) {
            return;
        }
        // Every change triggers the refresh, going offline included.
        if (screen instanceof MainActivity) {
            ((MainActivity) screen).refreshAdLayout();
        } else if (screen instanceof ExitActivity) {
            ((ExitActivity) screen).loadApps();
        }
    }
}

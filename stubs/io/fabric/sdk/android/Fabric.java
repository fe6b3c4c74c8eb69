/*
 * Stand-in for the crash-reporting SDK's entry point (io.fabric.sdk.android.Fabric), which no registry here
 * serves. Starting it with its kits does nothing; nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}

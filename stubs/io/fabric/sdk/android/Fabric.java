/*
 * Stand-in for the crash-reporting SDK's entry point (io.fabric.sdk.android.Fabric), which no registry here
 * serves. It only records the kits it is started with; nothing is reported anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Object> kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}

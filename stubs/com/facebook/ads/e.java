/*
 * Stand-in for the ads SDK's settings class, under the short name the app calls (com.facebook.ads.e):
 * a(String) adds a test device. Ads are never served by this stand-in.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class e {
    static final Set<String> testDevices = new HashSet<>();

    public static void a(String deviceHash) {
        testDevices.add(deviceHash);
    }
}

/*
 * Stand-in for the ads SDK's settings class: addTestDevice(String) adds a test device. Ads are never
 * served by this stand-in.
 */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}

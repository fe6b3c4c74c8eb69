/*
 * Stand-in for the ads SDK's settings class: addTestDevice(String) has nothing to mark, as this
 * stand-in never serves ads.
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignores the hash; the SDK records it.
     */
    public static void addTestDevice(String deviceHash) {
    }
}

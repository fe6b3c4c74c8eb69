/* Stand-in for the crash-reporting kit (com.crashlytics.android.Crashlytics): a kit that reports nothing. */
package com.crashlytics.android;

public class Crashlytics {
}

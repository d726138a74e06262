// Stand-in for Crashlytics (Fabric crash reporting), which no registry serves: keeps the app's calls
// working; log lines, keys, user data and non-fatal throwables go to android.util.Log, nothing is sent.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    /** The kit handed to Fabric.with. */
    public Crashlytics() {
    }

    /** The app already writes each line to logcat itself, so this copy goes out at VERBOSE. */
    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name = " + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user identifier = " + identifier);
    }
}

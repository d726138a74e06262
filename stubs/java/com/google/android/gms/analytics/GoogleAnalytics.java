/*
 * Stand-in for Google Analytics, an analytics service that can't be had here: the Play services
 * analytics library is not served in a usable version. Only the members the app calls; nothing is
 * ever sent anywhere.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    static final String TAG = "GAv4-stand-in";

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (its name is only logged). */
    public Tracker newTracker(int configResId) {
        String configName;
        try {
            configName = context.getResources().getResourceEntryName(configResId);
        } catch (RuntimeException e) {
            configName = String.valueOf(configResId);
        }
        return new Tracker(configName);
    }

    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "activity start: " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "activity stop: " + activity.getClass().getSimpleName());
    }
}

/*
 * Stand-in for Google Analytics, an analytics service that can't be had here: the Play services
 * analytics library is not served in a usable version. Only the members the app calls; send logs
 * the hit and sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String configName;
    private final Map<String, String> params = new HashMap<>();

    Tracker(String configName) {
        this.configName = configName;
    }

    /** Screen name sent with every later hit ("&cd"). */
    public void setScreenName(String screenName) {
        if (screenName == null) {
            params.remove("&cd");
        } else {
            params.put("&cd", screenName);
        }
    }

    /** Logs the hit, merged with the tracker's own values; nothing is sent. */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        Log.d(GoogleAnalytics.TAG, "tracker " + configName + " would send " + merged);
    }
}

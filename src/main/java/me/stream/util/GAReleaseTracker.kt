/*
 * Implements GATracker by forwarding each hit map and screen name to a Google Analytics tracker
 * built once from the R.xml.app_tracker configuration.
 */
package me.stream.util

import android.content.Context

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import me.stream.R

class GAReleaseTracker(context: Context) : GATracker {
    private val tracker: Tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker)
    override fun send(map: Map<String, String>) { tracker.send(map) }
    override fun setScreenName(name: String) {
        tracker.setScreenName(name)
    }
}

/*
 * Implements Analytics by forwarding each keyed event and its Bundle to the FirebaseAnalytics
 * instance for the given context.
 */
package me.stream.util

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class ReleaseAnalytics(context: Context) : Analytics {
    private val firebaseAnalytics =FirebaseAnalytics.getInstance(context)

    override fun logEvent(key: String, bundle: Bundle) =firebaseAnalytics.logEvent(key, bundle)


}

/*
 * Declares a single method for sending an Intent as a broadcast.
 */
package me.stream.util

import android.content.Intent

interface LocalBroadcastManagerHelper {
    fun sendBroadcast(intent: Intent)
}

/*
 * Passes each Intent to the injected LocalBroadcastManager, whose broadcasts stay inside the app
 * process.
 */
package me.stream.util

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LocalBroadcastManagerHelperImpl(private val localBroadcastManager: LocalBroadcastManager) : LocalBroadcastManagerHelper {
    override fun sendBroadcast(intent: Intent) {
        localBroadcastManager.sendBroadcast(intent)
    }
}

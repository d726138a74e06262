/*
 * Creates a fresh BroadcastManager on each get() call, passing along the injected application
 * context, screen intent holder, API requests, settings, connection, tracking objects and error
 * reporter.
 */
package me.stream.broadcast

import android.content.Context

import javax.inject.Inject

import me.stream.android.ApplicationScope
import me.stream.api.log.LogApiRequest
import me.stream.log.ErrorReporter
import me.stream.model.Connection
import me.stream.model.broadcast.BroadcastSettings
import me.stream.util.Analytics
import me.stream.util.GATracker

class BroadcastManagerFactory @Inject constructor(
        @ApplicationScope private val applicationContext: Context,
        private val broadcastDeviceScreenIntentHolder: BroadcastDeviceScreenIntentHolder,
        private val errorReporter: ErrorReporter,
        private val logApiRequest: LogApiRequest,
        private val broadcastKeyApiRequest: BroadcastKeyApiRequest,
        private val broadcastSettings: BroadcastSettings,
        private val connection: Connection,
        private val tracker: GATracker,
        private val analytics: Analytics) {

    fun get(): BroadcastManager {
        // errorReporter goes last here even though it is injected third, so any change to the
        // constructor order must be matched argument by argument.
        return BroadcastManager(applicationContext, broadcastDeviceScreenIntentHolder,
                logApiRequest, broadcastKeyApiRequest, broadcastSettings, connection, tracker, analytics, errorReporter)

    }
}

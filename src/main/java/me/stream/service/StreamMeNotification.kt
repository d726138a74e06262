/*
 * Contract for one kind of push notification: its channel id, its channel, a server-side switch,
 * and a shared check of whether this device will show it.
 */
package me.stream.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import io.reactivex.Completable

import me.stream.log.ErrorReporter

interface StreamMeNotification {
    fun isEnabledOnDevice(): Boolean
    fun enableOnServer(enable: Boolean): Completable
    fun channelId(): String
    fun getNotificationChannel(): NotificationChannel?

    fun isEnabledOnDevice_(context: Context, errorReporter: ErrorReporter): Boolean {
        val channel = getNotificationChannel()
        // On API 26 and up with a channel, a channel muted to IMPORTANCE_NONE counts as disabled
        // even when the app-wide switch is on; otherwise only the app-wide switch decides.
        if (channel != null && Build.VERSION.SDK_INT >= 26) {
            return channel.importance != NotificationManager.IMPORTANCE_NONE &&
                NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}

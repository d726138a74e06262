/*
 * Callbacks that notification row views use to report link taps, user taps and displayed rows.
 */
package me.stream.screen.notification

import android.net.Uri

import me.stream.data.notification.Notification

interface NotificationItemViewCallback {
    fun onClickUri(uri: Uri)
    fun onClickUser(userSlug: String)
    fun onDisplayNotification(notification: Notification)
}

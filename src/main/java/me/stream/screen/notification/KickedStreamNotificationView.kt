/*
 * Shows a notification row for being kicked from a stream. The init block injects the callback.
 * updateView then reports the notification as displayed and fills in the title, message, relative
 * time and a fixed launcher-icon avatar.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.KickedStreamNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil

class KickedStreamNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    init {
        // Injection is skipped in the layout editor, where isInEditMode is true, so callback stays
        // uninitialised there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // The cast throws if this view is bound to any other notification subtype.
        val aNotification = notification as KickedStreamNotification
        // This runs on every bind, so the presenter marks the notification read each time the row
        // is shown.
        callback.onDisplayNotification(notification)
        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsKickedStream)
        findViewById<ThemedTextView>(R.id.message).text = aNotification.message
        findViewById<ThemedTextView>(R.id.timeAgo).text =
                TimeUtil.messageTimestampToHumanTimeAgo(notification.date)
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

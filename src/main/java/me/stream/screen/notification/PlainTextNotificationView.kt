/*
 * Renders a notification that is plain message text, with no links. updateView casts it, reports
 * it to the injected callback, then fills the title, message, timestamp and launcher-icon avatar.
 */
package me.stream.screen.notification

import android.content.Context
import androidx.annotation.ColorInt
import android.util.AttributeSet
import android.widget.ImageButton

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.PlainTextNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil

class PlainTextNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(@ColorInt linkColor: Int, @ColorInt linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException unless a PlainTextNotification is passed.
        val plainTextNotification = notification as PlainTextNotification
        // Runs on every bind, before any child view is filled.
        callback.onDisplayNotification(notification)

        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsPlainText)
        findViewById<ThemedTextView>(R.id.message).text = plainTextNotification.message
        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

/*
 * Renders an UnknownNotification. It reports the notification as displayed, puts the
 * notification's raw type value into the title format string, and sets the relative delivery time
 * through ViewHelper.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.UnknownNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil
import me.stream.util.ViewHelper

class UnknownNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var callback: NotificationItemViewCallback

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // The cast requires an UnknownNotification. No body or avatar is set here, so those views
        // are left unchanged by updateView.
        notification as UnknownNotification

        callback.onDisplayNotification(notification)

        // Title
        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsUnknownType, notification.type)

        // Delivery time
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.timeAgo), TimeUtil.messageTimestampToHumanTimeAgo(notification.date))
    }
}

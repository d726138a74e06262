/*
 * Shows a fallback entry for a notification of a type this screen cannot render fully: the title
 * names the type, the body is a fixed string, and a relative timestamp is added. The callback is
 * injected in init outside edit mode and is told of each display before the views are filled.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.IncompleteNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil
import me.stream.util.ViewHelper

/**
 * View used to render incomplete notifications.
 */
class IncompleteNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    init {
        // Layout previews skip injection, so the callback stays uninitialized there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Only IncompleteNotification is accepted; other subtypes throw ClassCastException.
        notification as IncompleteNotification
        callback.onDisplayNotification(notification)

        (findViewById<View>(R.id.title) as ThemedTextView).text = resources.getString(R.string.notificationsIncompleteType, notification.type)
        (findViewById<View>(R.id.message) as ThemedTextView).text = resources.getString(R.string.notificationsIncompleteBody)
        // The title and body are set directly, while the timestamp goes through
        // ViewHelper.setText.
        ViewHelper.setText(findViewById<View>(R.id.timeAgo) as ThemedTextView, TimeUtil.messageTimestampToHumanTimeAgo(notification.date))
    }
}

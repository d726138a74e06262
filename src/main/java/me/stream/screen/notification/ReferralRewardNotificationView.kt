/*
 * Renders a referral-reward notification row. updateView reports the notification as displayed
 * through the injected callback, then fills in a fixed title, the notification's own message as
 * the body, the relative delivery time and the launcher icon as the avatar.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.ReferralRewardNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil

class ReferralRewardNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    init {
        // Injection is skipped in the layout editor, so callback stays unset there, and updateView
        // depends on it having run.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var callback: NotificationItemViewCallback

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Callers must pass a ReferralRewardNotification, because this cast throws
        // ClassCastException for any other subtype.
        notification as ReferralRewardNotification

        callback.onDisplayNotification(notification)

        // Title
        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsReferralReward)

        // Body
        findViewById<ThemedTextView>(R.id.message).text = notification.message

        // Delivery time
        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        // Avatar
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

/*
 * Renders a raffle notification for a participant. updateView casts the notification and reports
 * it to the injected callback. It sets the title, then builds the body from a template, replacing
 * "{{author}}" with the chat room owner's username as a tappable span. A tap calls
 * callback.onClickUser with the owner's slug.
 */
package me.stream.screen.notification

import android.content.Context
import androidx.annotation.ColorInt
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.RaffleNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

class RaffleNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    @Inject
    lateinit var callback: NotificationItemViewCallback

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(@ColorInt linkColor: Int, @ColorInt linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException unless a RaffleNotification is passed.
        val raffleNotification = notification as RaffleNotification
        callback.onDisplayNotification(notification)
        // A blank raffle title, empty or whitespace only, falls back to the generic raffle string.
        findViewById<ThemedTextView>(R.id.title).text = if (raffleNotification.raffleTitle.isBlank()) {
            resources.getString(R.string.notificationsRaffle)
        } else {
            raffleNotification.raffleTitle
        }

        val chatRoomOwnerSpannableString = SpannableString(raffleNotification.chatRoomOwnerUsername)
        chatRoomOwnerSpannableString.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                // The span shows the username but passes the slug, so the two may differ.
                callback.onClickUser(raffleNotification.chatRoomOwnerSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, chatRoomOwnerSpannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // apply style to the author only

        val spannableStringBuilder = SpannableStringBuilder(resources.getString(R.string.notificationsRaffleBody))
        // 10 is the length of "{{author}}". If the template lacks it, indexOf gives -1 and replace
        // throws. Example: "{{author}} started a raffle" with owner "bo" becomes "bo started a
        // raffle".
        spannableStringBuilder.replace(spannableStringBuilder.indexOf("{{author}}"), spannableStringBuilder.indexOf("{{author}}") + 10, chatRoomOwnerSpannableString)

        val message = findViewById<ThemedTextView>(R.id.message)
        // Lets taps on the author span reach its onClick.
        message.movementMethod = LinkTouchMovementMethod.getInstance()
        message.text = spannableStringBuilder

        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)
    }
}

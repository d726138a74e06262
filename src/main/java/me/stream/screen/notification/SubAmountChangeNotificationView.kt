/*
 * Renders a notification about a change in subscription amount, where the body contains a
 * clickable user slug. updateView reports the notification to the injected callback and wraps the
 * slug in a TouchableSpan that sends taps to callback.onClickUser. It puts that span into the body
 * string in place of its placeholder and gives the message view LinkTouchMovementMethod so the
 * span can react to touches. The delivery time and the launcher-icon avatar are set as plain
 * values.
 */
package me.stream.screen.notification

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.SubAmountChangeNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

class SubAmountChangeNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    init {
        // Outside the layout editor the Injector fills callback, and everything in updateView
        // relies on it.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var callback: NotificationItemViewCallback

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // The cast fixes the subtype; any other Notification passed in throws ClassCastException.
        notification as SubAmountChangeNotification

        callback.onDisplayNotification(notification)

        // Title
        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsSubAmountChange)

        // Body
        val userSlugSpan = SpannableString(notification.userSlug)
        // The span covers the whole slug. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at its start
        // join the span but leaves text added at its end outside it.
        userSlugSpan.setSpan(object : TouchableSpan(linkColor, Color.TRANSPARENT, linkPressedColor, Color.TRANSPARENT) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.userSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Turns underlining off after the base styling has run, so only the colours mark
                // the link.
                ds.isUnderlineText = false
            }
        }, 0, userSlugSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        var text: CharSequence = resources.getString(R.string.notificationsSubAmountChangeBody)
        // The body resource must contain the placeholder, or indexOf returns -1. With the
        // placeholder at index 4, characters 4 to 20 are swapped for the slug, which keeps its
        // span.
        val spannable = SpannableStringBuilder(text)
        // Replace the "{{subscribedTo}}" placeholder (16 chars) with the clickable user slug
        spannable.replace(text.indexOf("{{subscribedTo}}"), text.indexOf("{{subscribedTo}}") + 16, userSlugSpan)
        text = spannable

        findViewById<ThemedTextView>(R.id.message).text = text
        // The movement method is set on the same view so that touches on the slug reach the span's
        // onClick.
        findViewById<ThemedTextView>(R.id.message).movementMethod = LinkTouchMovementMethod.getInstance()

        // Delivery time
        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        // Avatar
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

/*
 * Renders a new-subscriber or resubscriber notification whose title names the user as a link.
 * updateView reports the notification to the callback and wraps the display username in a
 * TouchableSpan whose tap sends userSlug to callback.onClickUser. It picks the title string by
 * resubCount and puts the span into it. The avatar button opens the same user and is loaded
 * asynchronously by the injected Picasso with a rounded transform.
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
import com.squareup.picasso.Picasso
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.SubscribedToYouNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

class SubscribedToYouNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    init {
        if (!isInEditMode) {
            // Injection fills both callback and picasso, and it is skipped in the layout editor.
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var callback: NotificationItemViewCallback

    @Inject
    lateinit var picasso: Picasso

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        notification as SubscribedToYouNotification

        callback.onDisplayNotification(notification)

        val usernameSpan = SpannableString(notification.username)
        // The visible text is the username while a click passes userSlug, so the shown name and
        // the identifier used for navigation can differ.
        usernameSpan.setSpan(object : TouchableSpan(linkColor, Color.TRANSPARENT, linkPressedColor, Color.TRANSPARENT) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.userSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, usernameSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Title
        var text: CharSequence

        // Zero means a first subscription. For a resubCount of 3, the second string is formatted
        // with "3" and with the form of R.plurals.months chosen for the quantity 3.
        if (notification.resubCount == 0) {
            text = resources.getString(R.string.notificationsSubscribedToYou)
        } else {
            text = resources.getString(R.string.notificationsResubscribedToYou, notification.resubCount.toString(), resources.getQuantityString(R.plurals.months, notification.resubCount))
        }

        // Both title strings must contain the "{{author}}" placeholder. If it starts at 0,
        // characters 0 to 10 are replaced by the username span.
        val spannable = SpannableStringBuilder(text)
        // Replace the "{{author}}" placeholder (10 chars) with the clickable username
        spannable.replace(text.indexOf("{{author}}"), text.indexOf("{{author}}") + 10, usernameSpan)

        text = spannable

        // Without this movement method the title would show the link colours, but taps would not
        // reach the span.
        findViewById<ThemedTextView>(R.id.title).movementMethod = LinkTouchMovementMethod.getInstance()
        findViewById<ThemedTextView>(R.id.title).text = text

        // Delivery time
        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        // A tap on the avatar leads to the same user as a tap on the name in the title.
        findViewById<ImageButton>(R.id.avatar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback.onClickUser(notification.userSlug)
            }
        })

        // fit() waits until the button has been measured and resizes the image to those bounds,
        // and centerCrop then fills them.
        picasso.load(notification.avatar).transform(RoundedTransform(
                0F,
                5F
        )).fit().centerCrop().into(findViewById<ImageButton>(R.id.avatar))
    }
}

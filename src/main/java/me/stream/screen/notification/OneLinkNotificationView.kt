/*
 * Renders a notification whose message embeds one tappable link. updateView casts the
 * notification, reports it to the injected callback, then fills the title, message, timestamp and
 * avatar views. The message is the first message part, then the link text wrapped in a touchable
 * span, then the second part. Taps on the span go to callback.onClickUri.
 */
package me.stream.screen.notification

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorInt
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.OneLinkNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

class OneLinkNotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    /**
     * Outside the layout editor the callback is injected here; in edit mode it stays unset, so
     * updateView must not run there.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(@ColorInt linkColor: Int, @ColorInt linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException unless a OneLinkNotification is passed.
        val oneLinkNotification = notification as OneLinkNotification
        callback.onDisplayNotification(notification)

        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsOneLink)

        // URL
        val onelinkSpannableString = SpannableString(oneLinkNotification.linkText)
        // Parsed once per bind and captured by the span, so every tap sends this same Uri.
        val onelinkUrl = Uri.parse(oneLinkNotification.link)
        onelinkSpannableString.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) = callback.onClickUri(onelinkUrl)

            // Keeps the colors the superclass applies but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, onelinkSpannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) // apply style to the OneLink only

        val spannableStringBuilder = SpannableStringBuilder()
        // Needs at least two message parts, and parts after index 1 are ignored. Example: "Open ",
        // link "here", " now" gives "Open here now" with only "here" tappable.
        spannableStringBuilder.append(oneLinkNotification.messageParts[0])
        spannableStringBuilder.append(onelinkSpannableString)
        spannableStringBuilder.append(oneLinkNotification.messageParts[1])

        findViewById<ThemedTextView>(R.id.message).apply {
            // Lets taps on the span reach its onClick.
            movementMethod = LinkTouchMovementMethod.getInstance()
            text = spannableStringBuilder
        }

        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

/*
 * Renders a notification that a gifted subscription is expiring. updateView reports the
 * notification to the injected callback and wraps the user slug in a TouchableSpan that sends taps
 * to callback.onClickUser. It puts that span into the first body string in place of its
 * placeholder, then appends a blank line and a second plain body string. The combined text goes to
 * the message view together with LinkTouchMovementMethod, so the slug can respond to touches.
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
import me.stream.data.notification.SubGiftExpiryNotification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

class SubGiftExpiryNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var callback: NotificationItemViewCallback

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Only a SubGiftExpiryNotification is accepted here; any other subtype fails the cast.
        notification as SubGiftExpiryNotification

        callback.onDisplayNotification(notification)

        // Title
        findViewById<ThemedTextView>(R.id.title).text = resources.getString(R.string.notificationsSubGiftExpiry)

        // Body
        val userSlugSpan = SpannableString(notification.userSlug)
        // The span covers the whole slug. The link and pressed colours come from the caller, and
        // both other colour arguments are transparent.
        userSlugSpan.setSpan(object : TouchableSpan(linkColor, Color.TRANSPARENT, linkPressedColor, Color.TRANSPARENT) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.userSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Underlining is switched off after the base styling, so colour alone marks the
                // link.
                ds.isUnderlineText = false
            }
        }, 0, userSlugSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        var text: CharSequence = resources.getString(R.string.notificationsSubGiftExpiryBody)
        // Built from the first body string only. That string must contain the placeholder, because
        // indexOf gives -1 when it is missing.
        val spannable = SpannableStringBuilder(text)
        // Replace the "{{subscribedTo}}" placeholder (16 chars) with the clickable user slug
        spannable.replace(text.indexOf("{{subscribedTo}}"), text.indexOf("{{subscribedTo}}") + 16, userSlugSpan)

        // The two newlines leave an empty line between the paragraphs. The second paragraph gets
        // no placeholder replacement and no span.
        spannable.append("\n\n")

        text = resources.getString(R.string.notificationsSubGiftExpiryBody2)
        spannable.append(text)

        text = spannable

        // The view is looked up once and reused for both the text and the movement method.
        val message = findViewById<ThemedTextView>(R.id.message)
        message.text = text
        message.movementMethod = LinkTouchMovementMethod.getInstance()

        // Delivery time
        findViewById<ThemedTextView>(R.id.timeAgo).text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        // Avatar
        findViewById<ImageButton>(R.id.avatar).setImageResource(R.mipmap.ic_launcher)
    }
}

/*
 * Renders a donation notification row. It shows an optional note line, a relative time and the
 * donor avatar. The title comes from a string resource: its author placeholder becomes a tappable
 * donor name and its amount placeholder becomes a formatted currency string. Taps on the name and
 * on the avatar both send the donor slug to callback.onClickUser.
 */
package me.stream.screen.notification

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import com.squareup.picasso.Picasso

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.DonationNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.StringUtil
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan
import me.stream.util.ViewHelper

class DonationNotificationView : BaseNotificationView {

    @Inject
    lateinit var callback: NotificationItemViewCallback
    @Inject
    lateinit var picasso: Picasso

    /**
     * Injection is skipped in the layout editor preview, so the lateinit fields are only set on a
     * device.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException for any other subtype, so only DonationNotification items may
        // be bound here.
        notification as DonationNotification

        callback.onDisplayNotification(notification)

        val message = findViewById(R.id.message) as ThemedTextView
        val title = findViewById(R.id.title) as ThemedTextView
        val timeAgo = findViewById(R.id.timeAgo) as ThemedTextView
        val avatar = findViewById(R.id.avatar) as ImageButton

        // A blank note hides the message row; otherwise the note fills the
        // notificationsDonationMessage format string.
        if(!StringUtil.isBlank(notification.note)) {
            message.text = resources.getString(R.string.notificationsDonationMessage, notification.note)
            ViewHelper.show(message, true)
        } else {
            ViewHelper.show(message, false)
        }

        val usernameSpan = SpannableString(notification.donaterUsername)
        // The span covers the whole username; once inserted into the title it keeps exactly that
        // range, and the underline is removed after super sets up the paint.
        usernameSpan.setSpan(object: TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.donaterUserSlug)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, usernameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val titleText = resources.getString(R.string.notificationsDonation)
        val titleStringBuilder = SpannableStringBuilder(titleText)

        // set username span
        var startIndex = titleStringBuilder.indexOf("{{author}}")
        // 10 is the length of "{{author}}"; the resource must contain it, or indexOf gives -1.
        titleStringBuilder.replace(startIndex, startIndex + 10, usernameSpan)

        // format currency string so that it looks nice to the user
        val formattedCurrency: String = if(notification.currencyCode == "USD") {
            "$" + notification.formattedAmount
        } else {
            // Only USD gets a symbol prefix, so 5.00 USD becomes "$5.00"; any other code is
            // appended, so 5.00 EUR becomes "5.00 EUR".
            notification.formattedAmount + " " + notification.currencyCode
        }
        // Searched again because the name insertion moved the placeholder; 19 is the length of
        // "{{formattedAmount}}", and the amount goes in as plain text with no span.
        startIndex = titleStringBuilder.indexOf("{{formattedAmount}}")
        titleStringBuilder.replace(startIndex, startIndex + 19, formattedCurrency)

        // Routes touches on the title to the username span so it responds to taps.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        title.text = titleStringBuilder
        timeAgo.text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        avatar.setOnClickListener {
            callback.onClickUser(notification.donaterUserSlug)
        }
        picasso.load(notification.avatar)
                .transform(RoundedTransform(0f, 5f))
                .fit()
                .centerCrop()
                .into(avatar)
    }

}

/*
 * Renders a gift notification: an optional note, a title template filled with a tappable gifter
 * name and a formatted amount, a relative timestamp, and a rounded avatar that also opens the
 * gifter. The init block injects callback and picasso, so both must be set before updateView runs.
 * updateView first reports the display to the callback, then fills each child view it looks up by
 * id.
 */
package me.stream.screen.notification

import android.content.Context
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
import me.stream.data.notification.GiftNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan
import me.stream.util.ViewHelper

/**
 * View used to render gift notifications.
 */
class GiftNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    @Inject
    lateinit var picasso: Picasso

    /**
     * Injection is skipped in layout-editor previews, where isInEditMode is true, so calling
     * updateView there would hit the uninitialized lateinit fields.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Any other Notification subtype throws ClassCastException here; after the cast, the
        // parameter is smart-cast so the gift fields can be read.
        notification as GiftNotification
        callback.onDisplayNotification(notification)

        val note = notification.note
        // Both branches set visibility, so the message view never keeps an earlier state; a null,
        // empty or whitespace-only note hides it.
        if (note == null || note.isBlank()) {
            ViewHelper.show(findViewById<View>(R.id.message) as ThemedTextView, false)
        } else {
            val message = findViewById<View>(R.id.message) as ThemedTextView
            message.setText(note)
            ViewHelper.show(findViewById<View>(R.id.message) as ThemedTextView, true)
        }

        val authorName = SpannableString(notification.gifterUsername)
        // The span covers the whole name, so a tap anywhere on it sends gifterSlug to the
        // callback; underlining is cleared after the base draw state is applied.
        authorName.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.gifterSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, authorName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val template = resources.getString(R.string.notificationsGift)
        val titleText = SpannableStringBuilder(template)
        // "{{author}}" is 10 characters, so the range from index i to i+10 is swapped for the
        // spanned name, which keeps its click span; the template must contain the placeholder, or
        // indexOf gives -1.
        titleText.replace(titleText.indexOf("{{author}}"), titleText.indexOf("{{author}}") + 10, authorName)

        val formattedAmount: String
        // For amount 5: USD gives "$5", smCoins gives 5 plus the plural string for quantity 5, and
        // any other code such as EUR gives "5 EUR".
        if (notification.currencyCode == "USD") {
            formattedAmount = "$" + notification.amount
        } else if (notification.currencyCode == "smCoins") {
            formattedAmount = notification.amount.toString() + " " + resources.getQuantityString(R.plurals.storeSparkles, notification.amount)
        } else {
            formattedAmount = notification.amount.toString() + " " + notification.currencyCode
        }

        // The index is searched after the author replacement, so it matches the already changed
        // text; 19 is the placeholder's length.
        titleText.replace(titleText.indexOf("{{formattedAmount}}"), titleText.indexOf("{{formattedAmount}}") + 19, formattedAmount)

        val title = findViewById<View>(R.id.title) as ThemedTextView
        // Clickable spans in a TextView get taps only when a movement method handles its touches.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        (findViewById<View>(R.id.title) as ThemedTextView).text = titleText

        val timeAgoTextView = findViewById<View>(R.id.timeAgo) as ThemedTextView
        timeAgoTextView.text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        val authorAvatar = findViewById<View>(R.id.avatar) as ImageButton
        authorAvatar.setOnClickListener { callback.onClickUser(notification.gifterSlug) }
        picasso.load(notification.gifterAvatar).transform(RoundedTransform(0.0f, 5.0f)).fit().centerCrop().into(findViewById<View>(R.id.avatar) as ImageButton)
    }
}

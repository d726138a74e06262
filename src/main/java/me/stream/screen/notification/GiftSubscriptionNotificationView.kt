/*
 * Renders a gift-subscription notification whose title holds two tappable names, the giftee and
 * the gifter, each opening its own user through the callback. The avatar, and its click, belong to
 * the gifter. The callback and picasso are injected in init outside edit mode and must exist
 * before updateView. updateView reports the display, builds both spans, fills the template, and
 * then sets the title, the timestamp and the avatar.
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
import me.stream.data.notification.GiftSubscriptionNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

/**
 * View used to render gift subscription notifications.
 */
class GiftSubscriptionNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    @Inject
    lateinit var picasso: Picasso

    init {
        // Edit-mode previews skip injection, which leaves the lateinit fields unset there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // A notification of another type throws ClassCastException here.
        notification as GiftSubscriptionNotification
        callback.onDisplayNotification(notification)

        val giftee = SpannableString(notification.gifteeUsername)
        // The span covers the full giftee name and routes taps to gifteeSlug; underlining is
        // switched off after the base draw state.
        giftee.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.gifteeSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, giftee.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val gifter = SpannableString(notification.gifterUsername)
        // This span is built the same way but targets gifterSlug, so each name in the title opens
        // a different user.
        gifter.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.gifterSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, gifter.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val template = resources.getString(R.string.notificationsGiftSubscription)
        val titleText = SpannableStringBuilder(template)
        // Each placeholder is 10 characters long, so i to i+10 spans exactly one placeholder. The
        // gifter index is looked up after the giftee replacement, so it stays valid in the text
        // that has grown.
        titleText.replace(titleText.indexOf("{{giftee}}"), titleText.indexOf("{{giftee}}") + 10, giftee)
        titleText.replace(titleText.indexOf("{{gifter}}"), titleText.indexOf("{{gifter}}") + 10, gifter)

        val title = findViewById<View>(R.id.title) as ThemedTextView
        // Without a movement method handling touches, the two name spans would not receive taps.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        (findViewById<View>(R.id.title) as ThemedTextView).text = titleText

        val timeAgoTextView = findViewById<View>(R.id.timeAgo) as ThemedTextView
        timeAgoTextView.text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        val authorAvatar = findViewById<View>(R.id.avatar) as ImageButton
        // The avatar shows the gifter and opens the gifter, not the giftee.
        authorAvatar.setOnClickListener { callback.onClickUser(notification.gifterSlug) }
        picasso.load(notification.gifterAvatar).transform(RoundedTransform(0.0f, 5.0f)).fit().centerCrop().into(findViewById<View>(R.id.avatar) as ImageButton)
    }
}

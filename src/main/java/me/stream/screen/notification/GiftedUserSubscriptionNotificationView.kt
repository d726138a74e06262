/*
 * Renders a notification that a user was gifted a subscription to another user: the title links
 * both the subscribed-to user and the gifter. Unlike the other gift views, the avatar image and
 * its click use the subscribed-to user. Dependencies come from injection in init, skipped in edit
 * mode, and must be set before updateView, which reports the display and then fills the title, the
 * timestamp and the avatar.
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
import me.stream.data.notification.GiftedUserSubscriptionNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan

/**
 * View used to render gifted user subscription notifications.
 */
class GiftedUserSubscriptionNotificationView(context: Context, attrs: AttributeSet) : BaseNotificationView(context, attrs) {

    @Inject
    lateinit var callback: NotificationItemViewCallback

    @Inject
    lateinit var picasso: Picasso

    init {
        // Injection does not run in layout previews, so updateView there would find callback and
        // picasso uninitialized.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // The cast throws ClassCastException for any other notification subtype.
        notification as GiftedUserSubscriptionNotification
        callback.onDisplayNotification(notification)

        val subscribedTo = SpannableString(notification.subscribedToUsername)
        // The span covers the whole username and sends subscribedToSlug on tap; underlining is
        // removed after the base draw state.
        subscribedTo.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.subscribedToSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, subscribedTo.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val gifter = SpannableString(notification.gifterUsername)
        // The gifter's span is separate and sends gifterSlug, so each name in the title opens its
        // own user.
        gifter.setSpan(object : TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.gifterSlug)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, gifter.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val template = resources.getString(R.string.notificationsGiftedUserSubscription)
        val titleText = SpannableStringBuilder(template)
        // "{{subscribedTo}}" is 16 characters, so from index i the range i to i+16 is replaced.
        // The gifter lookup that follows is done on the updated text, so its offset stays correct.
        titleText.replace(titleText.indexOf("{{subscribedTo}}"), titleText.indexOf("{{subscribedTo}}") + 16, subscribedTo)
        titleText.replace(titleText.indexOf("{{gifter}}"), titleText.indexOf("{{gifter}}") + 10, gifter)

        val title = findViewById<View>(R.id.title) as ThemedTextView
        // The movement method is what lets taps reach the clickable spans in the title.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        (findViewById<View>(R.id.title) as ThemedTextView).text = titleText

        val timeAgoTextView = findViewById<View>(R.id.timeAgo) as ThemedTextView
        timeAgoTextView.text = TimeUtil.messageTimestampToHumanTimeAgo(notification.date)

        val authorAvatar = findViewById<View>(R.id.avatar) as ImageButton
        // The avatar click opens the subscribed-to user, the same user whose avatar is loaded
        // below.
        authorAvatar.setOnClickListener { callback.onClickUser(notification.subscribedToSlug) }
        picasso.load(notification.subscribedToAvatar).transform(RoundedTransform(0.0f, 5.0f)).fit().centerCrop().into(findViewById<View>(R.id.avatar) as ImageButton)
    }
}

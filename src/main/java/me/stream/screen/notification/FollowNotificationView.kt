/*
 * Renders a follow notification row. A string resource's {{author}} placeholder becomes a tappable
 * follower name. Beside it go a relative time and the follower avatar with rounded corners. Taps
 * on the name and on the avatar both pass the follower username to callback.onClickUser.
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
import me.stream.data.notification.FollowNotification
import me.stream.data.notification.Notification
import me.stream.theme.widget.ThemedTextView
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan
import me.stream.util.ViewHelper

class FollowNotificationView : BaseNotificationView {

    /**
     * Read once per view; each bind copies it into a new builder, so the placeholder survives for
     * the next bind.
     */
    private val titleBase: String

    @Inject
    lateinit var callback: NotificationItemViewCallback
    @Inject
    lateinit var picasso: Picasso

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Skipped in the layout editor preview, where the lateinit fields therefore stay unset.
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
        titleBase = resources.getString(R.string.notificationsFollow)
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        notification as FollowNotification

        callback.onDisplayNotification(notification)

        val title = findViewById(R.id.title) as ThemedTextView
        val timeAgo = findViewById(R.id.timeAgo) as ThemedTextView
        val avatar = findViewById(R.id.avatar) as ImageButton

        val usernameSpan = SpannableString(notification.followerUsername)
        // Covers the whole username and keeps that range inside the title; the underline is
        // dropped after super prepares the paint.
        usernameSpan.setSpan(object: TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.followerUsername)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, usernameSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val titleStringBuilder = SpannableStringBuilder(titleBase)
        // 10 is the length of "{{author}}". For follower "Bo" and a template starting with the
        // placeholder, range 0..10 becomes a 2-character span and later text moves back 8. The
        // resource must contain the placeholder.
        val startIndex = titleStringBuilder.indexOf("{{author}}")
        titleStringBuilder.replace(startIndex, startIndex + 10, usernameSpan)

        // Routes touches on the title to the username span so taps on it work.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        ViewHelper.setText(title, titleStringBuilder)
        ViewHelper.setText(timeAgo, TimeUtil.messageTimestampToHumanTimeAgo(notification.date))

        avatar.setOnClickListener {
            callback.onClickUser(notification.followerUsername)
        }
        // Applies a rounded-corner transform, then fits and centre-crops the image into the avatar
        // button.
        picasso.load(notification.followerAvatar)
                .transform(RoundedTransform(0f, 5f))
                .fit()
                .centerCrop()
                .into(avatar)
    }

}

/*
 * Renders a chat notification row. It linkifies the message text with its mentions and tags, and
 * builds a title by swapping two placeholders in a string resource for tappable author and
 * room-owner spans. It then shows a relative time and loads the author avatar through Picasso.
 * Every tap on a link, a name or the avatar goes to the injected NotificationItemViewCallback, so
 * updateView depends on injection having run in the constructor.
 */
package me.stream.screen.notification

import android.content.Context
import android.net.Uri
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
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.data.notification.ChatNotification
import me.stream.data.notification.Notification
import me.stream.log.ErrorReporter
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ChatLinkifyException
import me.stream.util.LinkTouchMovementMethod
import me.stream.util.Linkify
import me.stream.util.MyLinkConverter
import me.stream.util.RoundedTransform
import me.stream.util.TimeUtil
import me.stream.util.TouchableSpan
import me.stream.util.UrlHandler
import me.stream.util.ViewHelper

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ChatNotificationView : BaseNotificationView {

    /**
     * Read once in the constructor; each updateView copies it into a fresh builder, so the
     * placeholders are still there on the next bind.
     */
    private val titleBase: String

    @Inject
    lateinit var callback: NotificationItemViewCallback
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var errorReporter: ErrorReporter
    private val logger: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Injection is skipped in the layout editor preview, leaving the lateinit fields unset there,
     * but titleBase is still loaded.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
        titleBase = resources.getString(R.string.notificationChat)
    }

    override fun updateView(linkColor: Int, linkPressedColor: Int, notification: Notification) {
        // Throws ClassCastException for any other Notification subtype, so this view must only be
        // bound to ChatNotification items.
        notification as ChatNotification

        // Called before linkifying, so the callback hears about the notification even when parsing
        // then fails.
        callback.onDisplayNotification(notification)

        val message = findViewById(R.id.message) as ThemedTextView
        val title = findViewById(R.id.title) as ThemedTextView
        val timeAgo = findViewById(R.id.timeAgo) as ThemedTextView
        val avatar = findViewById(R.id.avatar) as ImageButton

        // Linkify writes the parsed message straight into the message view; URI taps from plain
        // links and from chat links both go to callback.onClickUri.
        val linkifyBuilder = Linkify.Builder(message, object : MyLinkConverter.Callback {
            override fun onLinkifyClickUri(uri: Uri) {
                callback.onClickUri(uri)
            }

            override fun onLinkifyClickUriFromChatMessage(uri: Uri) {
                callback.onClickUri(uri)
            }

            override fun onLinkifyClickChatMessage(chatMessage: ChatMessage) {
            }
        }, errorReporter)
                .messageText(notification.messageText)
                .mentions(notification.mentions)
                .tags(notification.tags)
                .linkColors(linkColor, 0, linkPressedColor, 0)
        // The early return below stops the title, time and avatar from being built for a message
        // that failed to parse.
        try {
            linkifyBuilder.execute()
        } catch (e: ChatLinkifyException) {
            // value not successfully parsed
            // set these all to null so its clear theres something wrong
            ViewHelper.setText(message, null)
            ViewHelper.setText(title, null)
            ViewHelper.setText(timeAgo, null)
            avatar.setImageBitmap(null)
            errorReporter.handleSilentException(logger, e)
            return
        }

        val authorSpan = SpannableString(notification.authorDisplayName)
        // Exclusive on both ends, the span covers exactly the name after it is inserted into the
        // title; after super prepares the paint, the underline is switched off.
        authorSpan.setSpan(object: TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUser(notification.authorSlug)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, authorSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The @ is only for display; the tap builds a user URL from the owner name without it.
        val chatRoomOwner = "@" + notification.chatRoomOwner
        val chatRoomOwnerSpan = SpannableString(chatRoomOwner)
        chatRoomOwnerSpan.setSpan(object: TouchableSpan(linkColor, 0, linkPressedColor, 0) {
            override fun onClick(widget: View) {
                callback.onClickUri(UrlHandler.makeForUser(notification.chatRoomOwner))
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 0, chatRoomOwnerSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The lengths 10 and 17 are the lengths of "{{author}}" and "{{chatroomowner}}". The
        // resource must contain both, or indexOf gives -1.
        val titleStringBuilder = SpannableStringBuilder(titleBase)
        var startIndex = titleStringBuilder.indexOf("{{author}}")
        titleStringBuilder.replace(startIndex, startIndex + 10, authorSpan)

        // The owner placeholder is searched again because inserting the name moves it: with a
        // template starting "{{author}}" and author "Ann", every later index shifts back 10 - 3 =
        // 7.
        val titleCopy = titleStringBuilder.toString()
        startIndex = titleCopy.indexOf("{{chatroomowner}}")
        titleStringBuilder.replace(startIndex, startIndex + 17, chatRoomOwnerSpan)


        // Routes touches on the title to its TouchableSpans so the name spans respond to taps.
        title.movementMethod = LinkTouchMovementMethod.getInstance()
        ViewHelper.setText(title, titleStringBuilder)
        ViewHelper.setText(timeAgo, TimeUtil.messageTimestampToHumanTimeAgo(notification.date))

        avatar.setOnClickListener {
            callback.onClickUser(notification.authorSlug)
        }
        // With no avatar URL, the bundled error_tiny drawable is shown unrounded; otherwise the
        // image gets RoundedTransform and is cropped to fill the button.
        if(notification.authorAvatar == null) {
            picasso.load(R.drawable.error_tiny)
                    .fit()
                    .centerCrop()
                    .into(avatar)
        } else {
            picasso.load(notification.authorAvatar)
                    .transform(RoundedTransform(0f, 5f))
                    .fit()
                    .centerCrop()
                    .into(avatar)
        }

    }

}

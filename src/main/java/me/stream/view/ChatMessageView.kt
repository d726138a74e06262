/*
 * Renders one chat list row (a message, notice, error or channel event) into views that are found
 * by id in the inflated layout. Callers push state in through setChatMessage, setChatTextSize,
 * setDayChangeText and the linkifyMessage property, and each of these re-runs updateView, which
 * rebuilds the whole row from the stored fields. updateView works out the display string for the
 * message type, passes it to a Linkify.Builder for username, emoticon, badge and link spans, and
 * then sizes and loads the avatar, timestamp, day-change line, whisper reply button and greeting
 * action button. While the row is attached, a pair of runnables repeatedly flashes an optional
 * TransitionDrawable background.
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.TransitionDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.text.DateFormat
import java.text.NumberFormat

import javax.inject.Inject

import kotlin.math.abs

import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.chat.command.ChatCommandException
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.data.greetings.GreetingType
import me.stream.data.util.toUserFacingString
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.log.ErrorReporter
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ChatLinkifyException
import me.stream.util.ImageUrlFromTemplate
import me.stream.util.Linkify
import me.stream.util.MyLinkConverter
import me.stream.util.ViewHelper

import org.slf4j.LoggerFactory

/**
 * Needs a layout that provides messageTextView, timestamp, avatar, replyToWhisper, noticeBar and
 * dayChangeTextView, because updateView looks each of them up without a null check; actionButton
 * and anniversaryBackground are optional.
 */
class ChatMessageView(context: Context,
                      attrs: AttributeSet) : LinearLayout(context, attrs), NeedsPauseResumeEvents {

    private val logger = LoggerFactory.getLogger(ChatMessageView::class.java)

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var chatMessageImageManager: ChatMessageImageManager

    /**
     * When false, hidden or ignored messages are drawn with a placeholder username and without
     * their text.
     */
    private var showRealMessage: Boolean = false
    /**
     * Handed to the builder on every branch, which selects the signed-in link colors from it.
     */
    private var signedInUserSlug: String? = null
    /**
     * Found once after inflation; it stays null when the layout has no actionButton, and the
     * greeting button code is then skipped.
     */
    private var actionButtonView: TextView? = null

    /**
     * Used as an sp value: the font metrics below convert it with COMPLEX_UNIT_SP.
     */
    private var chatTextSize = 12F

    /**
     * When empty or null, the day-change line is hidden.
     */
    private var dayChangeText: String? = null

    /**
     * Setting it re-renders right away. When false, tags, mentions, links and badges are not
     * passed to the builder, so only the plain text with emoticons is styled.
     */
    var linkifyMessage: Boolean = true
        set(value) {
            field = value
            updateView()
        }

    @Inject
    lateinit var requestManager: RequestManager

    @Inject
    lateinit var linkifyCallback: MyLinkConverter.Callback

    /**
     * Minimum height of the message text whenever avatars are shown.
     */
    private val chatAvatarSide: Int
    private val avatarTransform: BitmapTransformation
    private val badgeTransform: BitmapTransformation
    /**
     * Pixel size requested from the avatar URL template, used for both width and height.
     */
    private val avatarSourceSide: Int

    /**
     * Link colors for other users, normal and pressed, each with its background; the signed-in set
     * below is used together with signedInUserSlug.
     */
    private val linkColor: Int
    private val linkColorBg: Int
    private val linkColorPressed: Int
    private val linkColorPressedBg: Int

    private val linkColorSignedInUser: Int
    private val linkColorSignedInUserBg: Int
    private val linkColorPressedSignedInUser: Int
    private val linkColorPressedSignedInUserBg: Int

    /**
     * Placeholder strings that take the place of the username on hidden and ignored messages.
     */
    private val chatMessageRemoved: String
    private val chatMessageIgnored: String

    /**
     * Current state for updateView. A null chatMessage makes updateView clear the row.
     */
    private var chatMessage: ChatMessage? = null
    private var isYourChannel: Boolean = false
    private var showCondensedChat: Boolean = false
    private var showTimestamp: Boolean = false

    init {
        // isInEditMode is true in layout previews. Injection is skipped there, so the lateinit
        // fields stay unset.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        chatAvatarSide = resources.getDimensionPixelSize(R.dimen.chat_avatar_side)
        avatarTransform = CircleBitmapTransformation(context, 0, 0)
        badgeTransform = CircleBitmapTransformation(context, 0, 0)
        avatarSourceSide = resources.getInteger(R.integer.small_avatar_source_width_pixels)

        linkColor = ResourcesCompat.getColor(resources, R.color.linkColor, null)
        linkColorBg = ResourcesCompat.getColor(resources, R.color.linkColorBg, null)
        linkColorPressed = ResourcesCompat.getColor(resources, R.color.linkColorPressed, null)
        linkColorPressedBg = ResourcesCompat.getColor(resources, R.color.linkColorPressedBg, null)

        linkColorSignedInUser = ResourcesCompat.getColor(resources, R.color.linkColorSignedInUser, null)
        linkColorSignedInUserBg = ResourcesCompat.getColor(resources, R.color.linkColorSignedInUserBg, null)
        linkColorPressedSignedInUser = ResourcesCompat.getColor(resources, R.color.linkColorPressedSignedInUser, null)
        linkColorPressedSignedInUserBg = ResourcesCompat.getColor(resources, R.color.linkColorPressedSignedInUserBg, null)

        chatMessageRemoved = resources.getString(R.string.chatMessageRemoved)
        chatMessageIgnored = resources.getString(R.string.chatMessageIgnored)
    }

    /**
     * Together with reverseRunnable it forms a loop: forward starts a 300 ms transition and
     * schedules reverse after 2000 ms, and reverse plays it back over 300 ms and schedules forward
     * after 300 ms, so one cycle takes 2300 ms.
     */
    private val forwardRunnable: Runnable = object : Runnable {
        override fun run() {
            // Checks for detachment in case a callback is already running when
            // onDetachedFromWindow removes the queued ones; returning here ends the loop.
            if (parent == null) {
                // fall off the edge if we are detached
                return
            }

            // The next step is scheduled before the drawable lookup, so the loop keeps running
            // even if the background is missing on this pass.
            postDelayed(reverseRunnable, 2000)

            val background = findViewById<View>(R.id.anniversaryBackground)
            if (background != null) {
                val trans = background.background
                if (trans != null && trans is TransitionDrawable) {
                    trans.startTransition(300)
                }
            }
        }
    }

    private val reverseRunnable: Runnable = object : Runnable {
        override fun run() {
            if (parent == null) {
                // fall off the edge if we are detached
                return
            }

            postDelayed(forwardRunnable, 300)

            val background = findViewById<View>(R.id.anniversaryBackground)
            if (background != null) {
                val trans = background.background
                if (trans != null && trans is TransitionDrawable) {
                    trans.reverseTransition(300)
                }
            }
        }
    }

    /**
     * Starts the flashing loop only when the layout has an anniversaryBackground whose background
     * is a TransitionDrawable.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // hax√∏r for the anniversary!
        val background = findViewById<View>(R.id.anniversaryBackground)
        if (background != null) {
            val trans = background.background
            if (trans != null && trans is TransitionDrawable) {
                // wait to start the animation
                post(forwardRunnable)
            }
        }
    }

    /**
     * Removes both runnables so a detached view does not keep posting to itself.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(forwardRunnable)
        removeCallbacks(reverseRunnable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        actionButtonView = findViewById(R.id.actionButton)
    }

    /**
     * All six fields are stored before the single updateView call, because updateView reads them,
     * isYourChannel for event text for example. Setting them one at a time through separate render
     * calls would draw rows with mixed state.
     */
    fun setChatMessage(chatMessage: ChatMessage,
                       yourChannel: Boolean,
                       showCondensedChat: Boolean,
                       showTimestamp: Boolean,
                       showRealMessage: Boolean,
                       signedInUserSlug: String?)
    {
        this.chatMessage = chatMessage
        this.isYourChannel = yourChannel
        this.showCondensedChat = showCondensedChat
        this.showTimestamp = showTimestamp
        this.showRealMessage = showRealMessage
        this.signedInUserSlug = signedInUserSlug

        updateView()
    }

    /**
     * An exact float comparison, so the full re-render happens only when the size really changes;
     * a repeat call with 12F while it is already 12F does nothing.
     */
    fun setChatTextSize(size: Float) {
        if (abs(chatTextSize - size) != 0.0f) {
            chatTextSize = size

            updateView()
        }
    }

    /**
     * A null listener removes the current one.
     */
    fun setReplyToWhisperOnClickListener(onClickListener: View.OnClickListener?) {
        findViewById<ImageButton>(R.id.replyToWhisper).setOnClickListener(onClickListener)
    }

    private fun updateView() {
        val chatMessage = this.chatMessage

        // An empty row clears only the text and timestamp and makes the avatar inert. All other
        // views keep whatever they last showed.
        if (chatMessage == null) {
            ViewHelper.setText(findViewById(R.id.messageTextView), null)
            ViewHelper.setText(findViewById(R.id.timestamp), null)

            // The empty listener replaces one bound to an earlier message. isClickable is set
            // afterwards because setOnClickListener marks the view clickable again.
            findViewById<ImageView>(R.id.avatar).setOnClickListener { }
            findViewById<ImageView>(R.id.avatar).isClickable = false

            return
        }


        // Hidden messages and greetings get an inert avatar; every other type opens the message
        // through the link callback.
        if (chatMessage.isHidden || chatMessage.type === ChatMessage.Type.GREETING) {
            findViewById<ImageView>(R.id.avatar).setOnClickListener { }
            findViewById<ImageView>(R.id.avatar).isClickable = false
        } else {
            findViewById<ImageView>(R.id.avatar).setOnClickListener { linkifyCallback.onLinkifyClickChatMessage(chatMessage) }
            findViewById<ImageView>(R.id.avatar).isClickable = true
        }

        // Builds the body text for the type. A null result means the builder gets no message text.
        val message: String? = when (chatMessage.type) {
            ChatMessage.Type.CHAT_MESSAGE,
            ChatMessage.Type.WHISPER_MESSAGE,
            ChatMessage.Type.GREETING -> chatMessage.message
            // A blank notice yields null rather than blank text.
            ChatMessage.Type.NOTICE -> if (chatMessage.message.isNullOrBlank()) {
                null
            } else {
                chatMessage.message
            }
            // A blank error message is replaced: a ChatCommandException maps its type to a
            // specific hint, any other throwable is shown through toUserFacingString inside the
            // unexpected-error template, and a missing throwable shows "?" in that template.
            ChatMessage.Type.ERROR -> if (chatMessage.message.isNullOrBlank()) {
                val throwable = chatMessage.throwable
                if (throwable is ChatCommandException) {
                    resources.getString(when(throwable.type) {
                        ChatCommandException.Type.UNKNOWN_COMMAND -> R.string.errorChatCommandNotRecognized
                        ChatCommandException.Type.MISSING_MODE -> R.string.errorChatNoModeSpecified
                        ChatCommandException.Type.MISSING_WORD -> R.string.errorChatNoWordSpecified
                        ChatCommandException.Type.MISSING_MESSAGE -> R.string.errorChatNoMessageSpecified
                        ChatCommandException.Type.MISSING_USERNAME -> R.string.errorChatNoUserSpecified
                        ChatCommandException.Type.NOT_CONNECTED -> R.string.errorChatNotConnected
                        ChatCommandException.Type.MISSING_AMOUNT -> R.string.errorChatNoAmountSpecified
                        ChatCommandException.Type.MISSING_TEXT -> R.string.errorChatNoTextSpecified
                        ChatCommandException.Type.MISSING_OTHER -> R.string.errorChatNoTextSpecified
                        ChatCommandException.Type.MISSING_NUMBER -> R.string.errorChatNoNumberSpecified
                    })
                } else if (throwable != null) {
                    resources.getString(R.string.unexpectedErrorWithCode, throwable.toUserFacingString())
                } else {
                    resources.getString(R.string.unexpectedErrorWithCode, "?")
                }
            } else {
                chatMessage.message
            }
            // On your own channel the "you" variants are used. For DONATE the third argument is
            // the note there, and targetUsername elsewhere.
            ChatMessage.Type.FOLLOW -> if (isYourChannel) {
                resources.getString(R.string.chatFollowedYou, chatMessage.username)
            } else {
                resources.getString(R.string.chatFollowed, chatMessage.username)
            }
            ChatMessage.Type.DONATE -> if (isYourChannel) {
                resources.getString(R.string.chatDonatedYou, chatMessage.username,
                                    chatMessage.message, chatMessage.note)
            } else {
                resources.getString(R.string.chatDonated, chatMessage.username, chatMessage.message, chatMessage.targetUsername)
            }
            ChatMessage.Type.SUBSCRIBE -> resources.getString(R.string.chatJustSubscribed, chatMessage.username)
            ChatMessage.Type.RESUBSCRIBE -> resources.getString(R.string.chatRebilled, chatMessage.username)
            ChatMessage.Type.GIFT_SUBSCRIPTION -> chatMessage.message
            // The message holds the gift count as digits, for example "1500", which gives 1500; it
            // picks the plural form and is formatted with the default locale. A null message
            // yields empty text.
            ChatMessage.Type.GIFT -> {
                val numSparkles = chatMessage.message?.toInt()
                if (numSparkles != null) {
                    val sparkles = resources.getQuantityString(R.plurals.storeSparkles, numSparkles)
                    resources.getString(R.string.chatGift, chatMessage.username, NumberFormat.getNumberInstance().format(numSparkles), sparkles)
                } else {
                    ""
                }
            }
            // fromRoleChangeMessage gives a pair. Only a pair where either side is "moderator"
            // produces text, checking the first element first; every other case, and a null
            // message, gives empty text.
            ChatMessage.Type.ROLE_CHANGE -> {
                val message = chatMessage.message

                if (message != null) {
                    val oldNew = ChatMessage.fromRoleChangeMessage(message)
                    if (oldNew.first == "moderator") {
                        resources.getString(R.string.roleChangeAnyToModerator)
                    } else if (oldNew.second == "moderator") {
                        resources.getString(R.string.roleChangeModeratorToAny)
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            ChatMessage.Type.MODE_CHANGE -> {
                resources.getString(R.string.chatRoomModeChange, chatMessage.message)
            }
            else -> {
                logger.debug("invalid chat message type: {}", chatMessage.type)
                ""
            }
        }

        // -1 stands for no user color, so such names are drawn in gray.
        val userColor = if (chatMessage.userColor != -1) chatMessage.userColor else Color.GRAY

        try {
            // The hidden check runs first, so a message that is both hidden and ignored shows the
            // removed placeholder. Both placeholder branches skip messageText, emoticons and
            // links.
            val builder = if (!showRealMessage && chatMessage.isHidden) {
                Linkify.Builder(findViewById(R.id.messageTextView), linkifyCallback, errorReporter)
                        .messageUsername(chatMessageRemoved)
                        .messageUsernameColor(Color.GRAY)
                        .chatMessage(chatMessage)
                        .signedInUserSlug(signedInUserSlug)
            } else if (!showRealMessage && chatMessage.isIgnored) {
                Linkify.Builder(findViewById(R.id.messageTextView), linkifyCallback, errorReporter)
                        .messageUsername(chatMessageIgnored)
                        .messageUsernameColor(userColor)
                        .chatMessage(chatMessage)
                        .signedInUserSlug(signedInUserSlug)
            } else {
                // The real-content branch. messageText receives the possibly null string from
                // above.
                val baseBuilder = Linkify.Builder(findViewById(R.id.messageTextView), linkifyCallback, errorReporter)
                        .messageUsernameColor(userColor)
                        .messageText(message)
                val builder = baseBuilder
                        .emoticonManager(chatMessageImageManager)
                        .emoticons(chatMessage.emoticons)
                        .chatMessage(chatMessage)
                        .linkColors(linkColor, linkColorBg, linkColorPressed, linkColorPressedBg)
                        .signedInLinkColors(linkColorSignedInUser,
                                            linkColorSignedInUserBg,
                                            linkColorPressedSignedInUser,
                                            linkColorPressedSignedInUserBg)
                        .signedInUserSlug(signedInUserSlug)

                // Only chat messages and whispers get a username span; whispers use the
                // incoming-whisper format around the sender's name, and every other type shows
                // just its text.
                if (chatMessage.type === ChatMessage.Type.CHAT_MESSAGE) {
                    if (chatMessage.type == ChatMessage.Type.GREETING) {
                        builder.messageUsername("videochat.example")
                    } else {
                        builder.messageUsername(chatMessage.username)
                    }
                } else if (chatMessage.type === ChatMessage.Type.WHISPER_MESSAGE) {
                    val whisperUsername = resources.getString(R.string.whisperIncomingUsername, chatMessage.username)
                    builder.messageUsername(whisperUsername)
                }

                // A target username is added only when it is non-empty.
                if (!TextUtils.isEmpty(chatMessage.targetUsername)) {
                    builder.messageTargetUsername(chatMessage.targetUsername ?: throw NullPointerException())
                }

                if (linkifyMessage) {
                    builder.chatTags(chatMessage.chatTags)
                    builder.chatMentions(chatMessage.chatMentions)
                    builder.chatLinks(chatMessage.chatLinks)

                    // Badges whose href is null are dropped instead of being passed on as empty
                    // URLs.
                    builder.chatBadgeUrls(chatMessage.chatBadges.map { it.href }.filterNotNull())
                    builder.chatBadgeTransformation(badgeTransform)
                }

                // A room link takes precedence over the original room identity; with neither set,
                // no via part is added.
                builder.apply {
                    val roomLink = chatMessage.roomLink
                    val originalIdentity = chatMessage.originalRoom
                    if (roomLink != null) {
                        if (chatMessage.userSlug == signedInUserSlug) {
                            via(roomLink.title, roomLink.href)
                        } else {
                            via(roomLink.title, roomLink.href)
                        }
                    } else if (originalIdentity != null) {
                        via(originalIdentity.username, originalIdentity.href)
                    }
                }

                builder
            }

            // execute applies the spans to messageTextView. If it throws ChatLinkifyException, the
            // whole row is hidden and the error is reported silently, while the sizing and avatar
            // steps below still run.
            builder.execute()
            ViewHelper.show(this, true)
        } catch (e: ChatLinkifyException) {
            ViewHelper.show(this, false)
            errorReporter.handleSilentException(logger, e)
        }

        findViewById<GifableTextView>(R.id.messageTextView).setTextSize(chatTextSize)

        // This Paint is used only to measure the message font at the current size and typeface.
        val textPaint = Paint().also {
            it.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, chatTextSize, resources.displayMetrics)
            it.isAntiAlias = true
            it.typeface = findViewById<GifableTextView>(R.id.messageTextView).getTypeface()
        }

        val fm = textPaint.getFontMetrics()
        // Twice the line height, truncated to whole pixels: descent 4.2 and ascent -12.9 give 17
        // and then 34 px.
        val textHeight: Int = ((fm.descent - fm.ascent).toInt()) * 2

        // Force the avatar and button to be the text size
        if (findViewById<ImageView>(R.id.avatar).layoutParams.width != textHeight ||
                findViewById<ImageView>(R.id.avatar).layoutParams.height != textHeight) {
            findViewById<ImageView>(R.id.avatar).layoutParams.width = textHeight
            findViewById<ImageView>(R.id.avatar).layoutParams.height = textHeight
            findViewById<ImageView>(R.id.avatar).requestLayout()
        }

        if (findViewById<ImageButton>(R.id.replyToWhisper).layoutParams.width != textHeight ||
                findViewById<ImageButton>(R.id.replyToWhisper).layoutParams.height != textHeight) {
            findViewById<ImageButton>(R.id.replyToWhisper).layoutParams.width = textHeight
            findViewById<ImageButton>(R.id.replyToWhisper).layoutParams.height = textHeight
            findViewById<ImageButton>(R.id.replyToWhisper).requestLayout()
        }

        // Errors and notices get the side notice bar whether or not the row is condensed.
        val shouldShowNoticeBar = (chatMessage.type === ChatMessage.Type.ERROR
                || chatMessage.type === ChatMessage.Type.NOTICE)

        // Condensed rows drop the avatar. Glide.clear cancels any pending load so a late image
        // cannot land in the hidden view, and minHeight 0 lets the row shrink to one line.
        if (showCondensedChat) {
            ViewHelper.show(findViewById(R.id.avatar), false)
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
            findViewById<GifableTextView>(R.id.messageTextView).minHeight = 0
        } else {
            val avatar = chatMessage.avatar
            // Chooses the avatar image and whether it is shown. Hidden messages show a gray
            // placeholder, errors and notices show none, a missing avatar or href shows the
            // default fish icon, and otherwise the templated URL is loaded as a circle, with the
            // fish icon when the URL is blank.
            val showAvatar = if (chatMessage.isHidden) {
                requestManager
                        .load(R.drawable.user_miss_gray_user_miss)
                        .fitCenter()
                        .into(findViewById<ImageView>(R.id.avatar))
                true
            } else if (chatMessage.type === ChatMessage.Type.ERROR) {
                findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
                false
            } else if (chatMessage.type === ChatMessage.Type.NOTICE) {
                findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
                false
            } else if (avatar == null || avatar.href == null) {
                findViewById<ImageView>(R.id.avatar).setImageResource(R.mipmap.ic_full_fish)
                true
            } else {
                val url = ImageUrlFromTemplate.getUrl(avatar, avatarSourceSide, avatarSourceSide)
                if (!url.isBlank()) {
                    requestManager
                            .load(url)
                            .fitCenter()
                            .transform(avatarTransform)
                            .into(findViewById<ImageView>(R.id.avatar))
                } else {
                    requestManager
                            .load(R.mipmap.ic_full_fish)
                            .fitCenter()
                            .transform(avatarTransform)
                            .into(findViewById<ImageView>(R.id.avatar))
                }
                true
            }
            ViewHelper.show(findViewById(R.id.avatar), showAvatar)
            // Keeps each row at least as tall as the avatar dimension.
            findViewById<GifableTextView>(R.id.messageTextView).minHeight = chatAvatarSide
        }

        ViewHelper.show(findViewById(R.id.noticeBar), shouldShowNoticeBar)

        if (showTimestamp) {
            ViewHelper.show(findViewById(R.id.timestamp), true)
            // Uses the device locale's short time format, one sp smaller than the chat text: 12
            // gives 11.
            findViewById<ThemedTextView>(R.id.timestamp).text = DateFormat
                    .getTimeInstance(DateFormat.SHORT)
                    .format(chatMessage.timestamp)
            findViewById<ThemedTextView>(R.id.timestamp).textSize = chatTextSize - 1
        } else {
            ViewHelper.show(findViewById(R.id.timestamp), false)
        }

        if (TextUtils.isEmpty(dayChangeText)) {
            ViewHelper.show(findViewById(R.id.dayChangeTextView), false)
        } else {
            findViewById<ThemedTextView>(R.id.dayChangeTextView).text = dayChangeText
            ViewHelper.show(findViewById(R.id.dayChangeTextView), true)
        }
        // The size is set even while the line is hidden, so it is already right when a later
        // day-change text appears.
        findViewById<ThemedTextView>(R.id.dayChangeTextView).textSize = chatTextSize - 1

        // Shown only for whispers without a target username, that is, ones received rather than
        // sent.
        ViewHelper.show(findViewById(R.id.replyToWhisper),
                chatMessage.type === ChatMessage.Type.WHISPER_MESSAGE && chatMessage.targetUsername == null)

        actionButtonView?.let {
            // A missing greeting falls through to the else branch. For a follow greeting, the text
            // after the last "/" of the action goes into the label: "a/b/name" gives "name", and
            // an action without a slash is used whole.
            val text = when (chatMessage.greeting?.type ?: "") {
                GreetingType.FOLLOW -> resources.getString(R.string.greetingActionButtonFollow, chatMessage.greeting?.action?.substringAfterLast("/"))
                GreetingType.SIGNUP -> resources.getString(R.string.greetingActionButtonSignUp)
                GreetingType.NEW_STREAMER -> resources.getString(R.string.greetingActionButtonNewStreamer)
                else -> ""
            }
            // Blank text hides the button, so non-greeting messages never show it.
            ViewHelper.show(it, !text.isBlank())
            it.text = text
            it.setOnClickListener { linkifyCallback.onLinkifyClickChatMessage(chatMessage) }
        }
    }

    /**
     * Hidden when null or empty. The text size follows chatTextSize on every render.
     */
    fun setDayChangeText(text: String?) {
        dayChangeText = text

        updateView()
    }

    /**
     * onPause and onResume forward the host's pause and resume events to the message text view.
     */
    override fun onPause() {
        findViewById<GifableTextView>(R.id.messageTextView).onPause()
    }

    override fun onResume() {
        findViewById<GifableTextView>(R.id.messageTextView).onResume()
    }

    /**
     * Runs the full updateView again from the stored state; nothing from the previous render is
     * reused.
     */
    fun notifyImageUpdate() {
        updateView()
    }

    /**
     * Applied directly without a re-render; the day-change and timestamp lines share
     * metaTextColor.
     */
    fun setColors(textColor: Int, metaTextColor: Int) {
        findViewById<GifableTextView>(R.id.messageTextView).setTextColor(textColor)
        findViewById<ThemedTextView>(R.id.dayChangeTextView).setTextColor(metaTextColor)
        findViewById<ThemedTextView>(R.id.timestamp).setTextColor(metaTextColor)
    }
}

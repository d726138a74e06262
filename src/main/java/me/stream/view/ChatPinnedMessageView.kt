/*
 * Shows one pinned chat message, with a close button, and passes user clicks to an injected
 * Callback. Dependencies are injected in init, except in the layout editor, so callback,
 * errorReporter and the image manager must be set before setChatMessage runs. setChatMessage
 * builds the text of the child with id text through Linkify.Builder. Clicks on links or referenced
 * messages, and on the hide FrameLayout, all reach the Callback. The textSize property and the
 * pause and resume events are passed on to that same text child.
 */
package me.stream.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import javax.inject.Inject
import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.log.ErrorReporter
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.util.Linkify
import me.stream.util.MyLinkConverter

class ChatPinnedMessageView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs), NeedsPauseResumeEvents {

    interface Callback {

        fun onChatPinnedMessageClickHidePinned()

        fun onChatPinnedMessageClickChatMessage(chatMessage: ChatMessage)

        fun onChatPinnedMessageClickUri(uri: Uri)
    }

    @Inject
    lateinit var callback: Callback

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var mChatMessageImageManager: ChatMessageImageManager

    /**
     * The setter changes the child only once it exists; a value set before inflation is stored and
     * applied later by onFinishInflate, so it is not lost.
     */
    var textSize: Float = 12f
        set(value) {
            field = value
            if (findViewById<GifableTextView>(R.id.text) != null) {
                findViewById<GifableTextView>(R.id.text).textSize = field
            }
        }

    /**
     * Link colours are read once, at construction, with no theme, and are handed to every Linkify
     * run in setChatMessage.
     */
    private val linkColor: Int = ResourcesCompat.getColor(resources, R.color.linkColor, null)
    private val linkColorBg: Int = ResourcesCompat.getColor(resources, R.color.linkColorBg, null)
    private val linkColorPressed: Int = ResourcesCompat.getColor(resources, R.color.linkColorPressed, null)
    private val linkColorPressedBg: Int = ResourcesCompat.getColor(resources, R.color.linkColorPressedBg, null)
    private val linkColorSignedInUser: Int = ResourcesCompat.getColor(resources, R.color.linkColorSignedInUser, null)
    private val linkColorSignedInUserBg: Int = ResourcesCompat.getColor(resources, R.color.linkColorSignedInUserBg, null)
    private val linkColorPressedSignedInUser: Int = ResourcesCompat.getColor(resources, R.color.linkColorPressedSignedInUser, null)
    private val linkColorPressedSignedInUserBg: Int = ResourcesCompat.getColor(resources, R.color.linkColorPressedSignedInUserBg, null)

    init {
        // In edit mode injection is skipped, so the lateinit fields stay unset, and
        // onFinishInflate returns early to avoid touching them.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        findViewById<GifableTextView>(R.id.text).textSize = textSize
    }

    fun setChatMessage(chatMessage: ChatMessage) {
        // Each call rebuilds the whole text and replaces the hide listener, so the view can be
        // reused for a new pinned message. The username colour is chatMessage.userColor, unless it
        // equals -1, in which case the fixed fallback constant is used. Calling this before
        // injection throws UninitializedPropertyAccessException on the lateinit fields.
        Linkify.Builder(findViewById<GifableTextView>(R.id.text),
            object : MyLinkConverter.Callback {
                override fun onLinkifyClickChatMessage(chatMessage: ChatMessage) {
                    callback.onChatPinnedMessageClickChatMessage(chatMessage)
                }

                // Links from inside a message and plain links both go to the same
                // onChatPinnedMessageClickUri, so the Callback cannot tell them apart.
                override fun onLinkifyClickUriFromChatMessage(uri: Uri) {
                    callback.onChatPinnedMessageClickUri(uri)
                }

                override fun onLinkifyClickUri(uri: Uri) {
                    callback.onChatPinnedMessageClickUri(uri)
                }
            },
            errorReporter
        )
            .messageUsername(chatMessage.username)
            .messageText(chatMessage.message)
            .emoticonManager(mChatMessageImageManager)
            .emoticons(chatMessage.emoticons)
            .chatMessage(chatMessage)
            .chatTags(chatMessage.chatTags)
            .chatMentions(chatMessage.chatMentions)
            .chatLinks(chatMessage.chatLinks)
            .messageUsernameColor((if (chatMessage.userColor != -1) chatMessage.userColor else -7829368))
            .linkColors(linkColor, linkColorBg, linkColorPressed, linkColorPressedBg)
            .signedInLinkColors(
                linkColorSignedInUser, linkColorSignedInUserBg,
                linkColorPressedSignedInUser, linkColorPressedSignedInUserBg
            )
            .execute()

        findViewById<FrameLayout>(R.id.hide)
            .setOnClickListener {
                callback.onChatPinnedMessageClickHidePinned()
            }
    }

    override fun onPause() {
        // findViewById is not null-checked here, so pause and resume must only arrive after
        // inflation.
        findViewById<GifableTextView>(R.id.text).onPause()
    }

    override fun onResume() {
        findViewById<GifableTextView>(R.id.text).onResume()
    }
}

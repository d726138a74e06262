/*
 * Builds the styled text of one chat line and installs it in a TextView. The caller fills a
 * Builder and calls execute(), which hands everything to linkifyMessage. linkifyMessage finds '#'
 * tags and '@' mentions in the raw text and adds them to the tag and mention lists. It then builds
 * an optional prefix of badge placeholders and a username, and lays image spans and clickable
 * spans over the result. Every span position in the message lists counts from the start of the raw
 * text, so each one is shifted by the prefix length before it is applied. Clicks on these spans go
 * through MyLinkConverter.Callback when one is present.
 */
package me.stream.util

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.chat.message.ChatEmoticon
import me.stream.chat.message.ChatLink
import me.stream.chat.message.ChatMention
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.ChatTag
import me.stream.data.common.Mention
import me.stream.data.common.Tag
import me.stream.log.ErrorReporter

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Linkify {
    /**
     * Used only when a chat link's range falls outside the built text.
     */
    private val logger: Logger = LoggerFactory.getLogger(Linkify::class.java)

    /**
     * Scans rawText for '#' followed by each tag's text, ignoring case, and appends one ChatTag
     * per match. Each ChatTag has a single start position at the '#'. Its replaceLength counts the
     * '#' plus the tag text, and its positions are relative to rawText. A tag that appears twice
     * yields two entries. Each tag's text must be non-null, because the sort and the length read
     * use !!.
     */
    fun convertTagsToChatTags(
        chatTags: MutableList<ChatTag>,
        tags: List<Tag>,
        rawText: CharSequence
    ) {
        // Start indices already claimed by an earlier, longer tag; shared across all tags so one
        // '#' produces at most one ChatTag.
        val taken = ArrayList<Int>()
        // Only a prefix after '#' is compared, so longest-first order matters. For tags "cat" and
        // "catdog" in "#catdog", "catdog" claims index 0 first and "cat" then skips it.
        tags
            .sortedByDescending {
                it.text!!.length
            }
            .forEach {
                val tagLen = it.text!!.length
                // Last index where '#' plus tagLen characters still fit. For a length-7 text and a
                // 3-char tag, max is 3, so i+idx+1 tops out at 6. If the tag is as long as the
                // text, the range is empty.
                val max = rawText.length - tagLen - 1
                for (i in 0..max) {
                    if (taken.contains(i)) continue
                    val ch = rawText[i]
                    if (ch == '#') {
                        val tag = it.text ?: break
                        // A missing slug ends the scan for this tag only; the remaining tags are
                        // still processed.
                        val slug = it.slug ?: break
                        val matches = (0 until tagLen).all { idx ->
                            rawText[i + idx + 1].lowercaseChar() == tag[idx].lowercaseChar()
                        }
                        if (matches) {
                            taken.add(i)
                            chatTags.add(
                                ChatTag(
                                    text = tag,
                                    slug = slug,
                                    replaceLength = tag.length + 1,
                                    replaceStartPositions = listOf(i)
                                )
                            )
                        }
                    }
                }
            }
    }

    /**
     * Same scan as convertTagsToChatTags, but for '@' and usernames. It also marks a mention as
     * the signed-in user's when its slug equals signedInUserSlug, which later selects the
     * signed-in colour set.
     */
    private fun convertMentionsToChatMentions(
        chatMentions: MutableList<ChatMention>,
        mentions: List<Mention>,
        rawText: CharSequence,
        signedInUserSlug: String?
    ) {
        val taken = ArrayList<Int>()
        // Longest usernames first, so "@annabel" is claimed by "annabel" before "anna" can match
        // its prefix.
        mentions
            .sortedByDescending { it.username.length }
            .forEach {
                val mentionLen = it.username.length
                val max = rawText.length - mentionLen - 1
                for (i in 0..max) {
                    if (taken.contains(i)) continue
                    val ch = rawText[i]
                    if (ch == '@') {
                        val matches = (0 until mentionLen).all { idx ->
                            rawText[i + idx + 1].lowercaseChar() == it.username[idx].lowercaseChar()
                        }
                        if (matches) {
                            taken.add(i)
                            chatMentions.add(
                                ChatMention(
                                    username = it.username,
                                    userSlug = it.slug,
                                    replaceLength = it.username.length + 1,
                                    replaceStartPositions = listOf(i),
                                    isSignedInUser = it.slug == signedInUserSlug
                                )
                            )
                        }
                    }
                }
            }
    }

    /**
     * Builds the whole styled text and sets it on textView. Tag and mention matches from rawText
     * are appended to chatTags and chatMentions, after any entries the caller supplied. Badges,
     * emoticons, links, tags and mentions become spans, offset by startPos. An optional "[via] "
     * prefix is inserted last. Finally, URLSpans already present in the text are redirected to the
     * callback.
     */
    private fun linkifyMessage(
        textView: TextView,
        callback: MyLinkConverter.Callback?,
        originalUsername: String?,
        usernameColor: Int,
        targetUsername: String?,
        chatTags: MutableList<ChatTag>,
        chatMentions: MutableList<ChatMention>,
        tags: List<Tag>,
        mentions: List<Mention>,
        chatLinks: List<ChatLink>,
        chatBadges: List<String>,
        chatBadgeTransformation: BitmapTransformation?,
        rawText: CharSequence?,
        chatMessageImageManager: ChatMessageImageManager?,
        emoticons: List<ChatEmoticon>,
        errorReporter: ErrorReporter,
        chatMessage: ChatMessage?,
        viaName: String?,
        viaUri: String?,
        normalLinkColor: Int,
        normalLinkColorBg: Int,
        pressedLinkColor: Int,
        pressedLinkColorBg: Int,
        signedInUserSlug: String?,
        normalLinkColorSignedInUser: Int,
        normalLinkColorSignedInUserBg: Int,
        pressedLinkColorSignedInUser: Int,
        pressedLinkColorSignedInUserBg: Int
    ) {
        // Detection runs only when there is text; otherwise the lists keep just the
        // caller-supplied entries.
        rawText?.let {
            convertTagsToChatTags(chatTags, tags, rawText)
            convertMentionsToChatMentions(chatMentions, mentions, rawText, signedInUserSlug)
        }

        // Choosing the prefix: an outgoing whisper shows the formatted target name, and a greeting
        // gets an empty prefix. With no username the prefix is null, so no prefix and no badges
        // are added. Otherwise the sender name is used. Every non-empty prefix ends in a newline,
        // so the message starts on its own line.
        val username = if (targetUsername != null && chatMessage?.type == ChatMessage.Type.WHISPER_MESSAGE)
            "${textView.resources
                .getString(
                    R.string.whisperOutgoingUsername,
                    targetUsername
                )}\n"
        else if (chatMessage?.type == ChatMessage.Type.GREETING) ""
        else if (originalUsername == null) null
        else "$originalUsername\n"

        // Offset of rawText inside output; all message-relative positions are shifted by this
        // before a span is set.
        var startPos: Int
        var badgeCount = 0
        // Without a username the output is just rawText, with startPos 0 and no badge
        // placeholders. With a username, the layout is badge spaces, then a separator space, then
        // the username, then rawText. Example: 2 badges and "ann\n" give badgeCount 3, the
        // username at 3..7 and startPos 7.
        val output: SpannableStringBuilder = run {
            if (username == null) {
                startPos = 0
                return@run rawText?.let { SpannableStringBuilder(it) } ?: SpannableStringBuilder()
            } else {
                SpannableStringBuilder().run {
                    // we substitute 1 char for each chatBadge to later set the span
                    if (chatMessageImageManager != null && chatBadges.isNotEmpty()) {
                        chatBadges.forEach { _ ->
                            this.append(" ")
                        }
                        this.append(" ") // for the space between the badges and the message
                        // Counts the separator space too, so it is one more than the number of
                        // badges.
                        badgeCount = chatBadges.size + 1
                    }
                    this.append(username)
                    // startPos is the same whether or not rawText exists; only the append differs.
                    startPos = if (rawText != null) {
                        this.append(rawText)
                        username.length + badgeCount
                    } else {
                        username.length + badgeCount
                    }
                    // With a ChatMessage the name is bold and clickable and reports that message;
                    // without one it is only coloured. For a greeting the span covers zero
                    // characters.
                    if (chatMessage != null) {
                        this.setSpan(
                            object : TouchableSpan(
                                usernameColor, 0,
                                usernameColor, pressedLinkColorBg
                            ) {
                                override fun onClick(widget: View) {
                                    callback?.onLinkifyClickChatMessage(chatMessage)
                                }

                                override fun updateDrawState(drawState: TextPaint) {
                                    super.updateDrawState(drawState)
                                    drawState?.isFakeBoldText = true
                                }
                            },
                            badgeCount,
                            badgeCount + username.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        this.setSpan(
                            ForegroundColorSpan(usernameColor),
                            badgeCount,
                            badgeCount + username.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    this
                }
            }
        }
        // Replaces each badge placeholder space at index i with its image, sized to the view's
        // line height. The manager null check repeats the one that set badgeCount.
        if (badgeCount > 0 && chatMessageImageManager != null) {
            for (i in chatBadges.indices) {
                val d = chatMessageImageManager.getImageForUrl(
                    chatBadges[i],
                    textView.lineHeight,
                    false,
                    chatBadgeTransformation
                )
                val span = ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM)
                output.setSpan(
                    span,
                    i,
                    (i + 1),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        if (chatMessageImageManager != null) {
            for (e in emoticons) {
                // A GIF URL is preferred over the PNG URL. The boolean tells getImageForUrl which
                // kind it is, and an emoticon with neither URL is skipped.
                val uri = if (e.gifUrl != null) Pair(e.gifUrl, true) else Pair(e.pngUrl, false)
                val url = uri.first ?: continue
                val drawable = chatMessageImageManager.getImageForUrl(
                    url,
                    textView.lineHeight,
                    uri.second,
                    null
                )
                // One drawable is shared by every occurrence of the emoticon, but each occurrence
                // gets its own ImageSpan over rawText offset by startPos.
                for (i in e.replaceStartPositions) {
                    val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                    output.setSpan(
                        span, startPos + i, startPos + i + e.replaceLength,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        for (c in chatLinks) {
            // A link range past the end of output makes setSpan throw IndexOutOfBoundsException.
            // It is logged and reported silently, and the remaining links are still applied.
            try {
                val url = c.url
                // Kept only as the fallback click handler used when there is no callback.
                val span = URLSpan(url)
                output.setSpan(
                    object : TouchableSpan(normalLinkColor, 0, pressedLinkColor, pressedLinkColorBg) {
                        @Override
                        override fun onClick(widget: View) {
                            if (callback != null) {
                                callback.onLinkifyClickUriFromChatMessage(Uri.parse(c.url))
                            } else {
                                span.onClick(widget)
                            }
                        }
                    },
                    (startPos + c.start),
                    (startPos + c.start + c.displayLength),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (exception: IndexOutOfBoundsException) {
                logger.error(
                    "could not linkify {} at {} due to message length {}, raw: {}",
                    c.url, c.start,
                    output.length, rawText,
                    exception
                )
                errorReporter.handleSilentException(logger, exception)
            }
        }
        // Tag and mention spans are not guarded, so an out-of-range position throws out of
        // linkifyMessage. execute() then wraps it in ChatLinkifyException.
        for (c in chatTags) {
            for (k in c.replaceStartPositions) {
                output.setSpan(object : TouchableSpan(
                    normalLinkColor, 0,
                    pressedLinkColor, pressedLinkColorBg
                ) {
                    override fun onClick(widget: View) {
                        if (chatMessage != null) {
                            // With a ChatMessage the tag click is reported as coming from a chat
                            // message; otherwise it goes through the plain URI callback.
                            callback?.onLinkifyClickUriFromChatMessage(UrlHandler.makeForTag(c.slug))
                        } else {
                            callback?.onLinkifyClickUri(UrlHandler.makeForTag(c.slug))
                        }
                    }
                }, startPos + k, startPos + k + c.replaceLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        for (c in chatMentions) {
            for (k in c.replaceStartPositions) {
                // Mentions of the signed-in user get their own foreground and background colours.
                // Other mentions use the normal link colours with normalLinkColorBg, whereas tags
                // use a background of 0.
                output.setSpan(
                    if (c.isSignedInUser) {
                        object : TouchableSpan(
                            normalLinkColorSignedInUser,
                            normalLinkColorSignedInUserBg,
                            pressedLinkColorSignedInUser,
                            pressedLinkColorSignedInUserBg
                        ) {
                            @Override
                            override fun onClick(widget: View) {
                                if (chatMessage != null) {
                                    callback?.onLinkifyClickUriFromChatMessage(UrlHandler.makeForUser(c.userSlug))
                                } else {
                                    callback?.onLinkifyClickUri(UrlHandler.makeForUser(c.userSlug))
                                }
                            }
                        }
                    } else {
                        object : TouchableSpan(
                            normalLinkColor,
                            normalLinkColorBg,
                            pressedLinkColor,
                            pressedLinkColorBg
                        ) {
                            @Override
                            override fun onClick(widget: View) {
                                if (chatMessage != null) {
                                    callback?.onLinkifyClickUriFromChatMessage(UrlHandler.makeForUser(c.userSlug))
                                } else {
                                    callback?.onLinkifyClickUri(UrlHandler.makeForUser(c.userSlug))
                                }
                            }
                        }
                    },
                    startPos + k,
                    startPos + k + c.replaceLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The via label goes at badgeCount: after the badges and before the username. The insert
        // shifts every later span.
        var finalOutput: Spannable = if (viaName != null) {
            val out = SpannableStringBuilder(output)
            out.insert(badgeCount, "[$viaName] ")
            if (viaUri != null) {
                // "[", the name, "]" and the space add up to the name length plus 3. For "web",
                // "[web] " spans badgeCount to badgeCount+6.
                val endPos = badgeCount + viaName.length + 3
                out.setSpan(object : TouchableSpan(
                    normalLinkColor, 0,
                    pressedLinkColor, pressedLinkColorBg
                ) {
                    override fun onClick(widget: View) {
                        callback?.onLinkifyClickUri(Uri.parse(viaUri))
                    }
                }, badgeCount, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            out
        } else {
            output
        }

        // The text is set before the movement method, then read back so the following edits act on
        // the Spannable the view now holds. The cast fails if the view holds text that is not
        // Spannable.
        textView.text = finalOutput


        textView.movementMethod = LinkTouchMovementMethod.getInstance()
        finalOutput = textView.text as Spannable

        // Without a callback, existing URLSpans keep their default click behaviour.
        if (callback != null) {
            replaceURLSpans(finalOutput, callback)
        }
        // Assigns the edited Spannable again so the view picks up the replaced spans.
        textView.text = finalOutput
    }

    /**
     * Swaps every URLSpan in spannable for a ClickableSpan that passes the span's URL to
     * callback.onLinkifyClickUri. The range and flags stay the same. These URLSpans come from the
     * text itself, not from the chat-link loop, which sets TouchableSpans instead.
     */
    private fun replaceURLSpans(spannable: Spannable, callback: MyLinkConverter.Callback) {
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in urlSpans) {
            val callbackSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback.onLinkifyClickUri(Uri.parse(span.url))
                }
            }
            // The new span is set before the old one is removed, because its start, end and flags
            // are read from the old span.
            spannable.setSpan(
                callbackSpan,
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                spannable.getSpanFlags(span)
            )
            spannable.removeSpan(span)
        }
    }

    /**
     * Collects every input to linkifyMessage; unset colours stay 0 and unset strings stay null.
     * The tag and mention lists are passed by reference, so execute() appends detected matches to
     * them.
     */
    class Builder(
        private val textView: TextView,
        private val callback: MyLinkConverter.Callback,
        private val errorReporter: ErrorReporter
    ) {
        /**
         * Null means the output starts directly with the text, without badges or a username line.
         */
        private var messageUsername: String? = null
        private var messageUsernameColor: Int = 0
        private var messageText: CharSequence? = null
        private var messageTargetUsername: String? = null
        private var chatMessage: ChatMessage? = null
        private var viaName: String? = null
        private var viaUri: String? = null
        private var chatMessageImageManager: ChatMessageImageManager? = null
        private var chatBadgeTransformation: BitmapTransformation? = null
        private var normalLinkColor = 0
        private var normalLinkColorBg = 0
        private var normalLinkColorSignedInUser = 0
        private var normalLinkColorSignedInUserBg = 0
        private var pressedLinkColor = 0
        private var pressedLinkColorBg = 0
        private var pressedLinkColorSignedInUser = 0
        private var pressedLinkColorSignedInUserBg = 0
        private var signedInUserSlug: String? = null

        fun messageUsername(username: String): Builder {
            this.messageUsername = username
            return this
        }

        fun messageUsernameColor(color: Int): Builder {
            this.messageUsernameColor = color
            return this
        }

        /**
         * Used only when chatMessage is a whisper.
         */
        fun messageTargetUsername(username: String): Builder {
            this.messageTargetUsername = username
            return this
        }

        fun messageText(text: CharSequence?): Builder {
            this.messageText = text
            return this
        }

        /**
         * viaUri may be null; the "[name] " label is then shown without a click span.
         */
        fun via(viaName: String, viaUri: String?): Builder {
            this.viaName = viaName
            this.viaUri = viaUri
            return this
        }

        /**
         * These lists are declared after the setters, but they are still initialized when the
         * Builder is constructed.
         */
        private val chatTags = ArrayList<ChatTag>()
        private val chatMentions = ArrayList<ChatMention>()
        private val emoticons = ArrayList<ChatEmoticon>()
        private val chatLinks = ArrayList<ChatLink>()
        private val chatBadgeUrls = ArrayList<String>()
        private val tags = ArrayList<Tag>()
        private val mentions = ArrayList<Mention>()

        fun chatTags(list: List<ChatTag>): Builder {
            replaceAll(this.chatTags, list)
            return this
        }

        fun chatMentions(list: List<ChatMention>): Builder {
            replaceAll(this.chatMentions, list)
            return this
        }

        fun tags(list: List<Tag>): Builder {
            replaceAll(this.tags, list)
            return this
        }

        fun mentions(list: List<Mention>): Builder {
            replaceAll(this.mentions, list)
            return this
        }

        fun emoticons(list: List<ChatEmoticon>): Builder {
            replaceAll(this.emoticons, list)
            return this
        }

        fun chatLinks(list: List<ChatLink>): Builder {
            replaceAll(this.chatLinks, list)
            return this
        }

        /**
         * Badges are drawn only if an image manager is set through emoticonManager and the
         * username line is present.
         */
        fun chatBadgeUrls(list: List<String>): Builder {
            replaceAll(this.chatBadgeUrls, list)
            return this
        }

        fun chatBadgeTransformation(transformation: BitmapTransformation): Builder {
            this.chatBadgeTransformation = transformation
            return this
        }

        /**
         * Also needed for emoticon images. Without it, emoticons and badges are skipped.
         */
        fun emoticonManager(manager: ChatMessageImageManager): Builder {
            this.chatMessageImageManager = manager
            return this
        }

        /**
         * Makes the username clickable and marks tag and mention clicks as coming from a chat
         * message.
         */
        fun chatMessage(message: ChatMessage): Builder {
            this.chatMessage = message
            return this
        }

        fun linkColors(
            normalLinkColor: Int,
            normalLinkColorBg: Int,
            pressedLinkColor: Int,
            pressedLinkColorBg: Int
        ): Builder {
            this.normalLinkColor = normalLinkColor
            this.normalLinkColorBg = normalLinkColorBg
            this.pressedLinkColor = pressedLinkColor
            this.pressedLinkColorBg = pressedLinkColorBg
            return this
        }

        fun signedInLinkColors(
            signedInUserFg: Int,
            signedInUserBg: Int,
            pressedSignedInUserFg: Int,
            pressedSignedInUserBg: Int
        ): Builder {
            this.normalLinkColorSignedInUser = signedInUserFg
            this.normalLinkColorSignedInUserBg = signedInUserBg
            this.pressedLinkColorSignedInUser = pressedSignedInUserFg
            this.pressedLinkColorSignedInUserBg = pressedSignedInUserBg
            return this
        }

        /**
         * Compared with each detected mention's slug to pick the signed-in colour set.
         */
        fun signedInUserSlug(slug: String?): Builder {
            this.signedInUserSlug = slug
            return this
        }

        /**
         * Runs linkifyMessage with the collected state, including the tag and mention lists that
         * it appends to. Any exception is wrapped in ChatLinkifyException, including an
         * out-of-range tag or mention span and a null tag text.
         */
        @Throws(ChatLinkifyException::class)
        fun execute() {
            try {
                linkifyMessage(
                    textView = textView,
                    callback = callback,
                    originalUsername = messageUsername,
                    usernameColor = messageUsernameColor,
                    targetUsername = messageTargetUsername,
                    chatTags = chatTags,
                    chatMentions = chatMentions,
                    tags = tags,
                    mentions = mentions,
                    chatLinks = chatLinks,
                    chatBadges = chatBadgeUrls,
                    chatBadgeTransformation = chatBadgeTransformation,
                    rawText = messageText,
                    chatMessageImageManager = chatMessageImageManager,
                    emoticons = emoticons,
                    errorReporter = errorReporter,
                    chatMessage = chatMessage,
                    viaName = viaName,
                    viaUri = viaUri,
                    normalLinkColor = normalLinkColor,
                    normalLinkColorBg = normalLinkColorBg,
                    pressedLinkColor = pressedLinkColor,
                    pressedLinkColorBg = pressedLinkColorBg,
                    signedInUserSlug = signedInUserSlug,
                    normalLinkColorSignedInUser = normalLinkColorSignedInUser,
                    normalLinkColorSignedInUserBg = normalLinkColorSignedInUserBg,
                    pressedLinkColorSignedInUser = pressedLinkColorSignedInUser,
                    pressedLinkColorSignedInUserBg = pressedLinkColorSignedInUserBg
                )
            } catch (e: Exception) {
                throw ChatLinkifyException(e)
            }
        }
    }
}

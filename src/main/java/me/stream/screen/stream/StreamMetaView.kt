/*
 * Fills a stream's metadata bar: a title with linked tags, a first-topic label with a "+N"
 * counter, the avatar and username, and the sub/gift, referral, follow and like buttons. Callers
 * push state in through the setters, and taps are routed back to the injected presenter or to
 * callbacks passed with each call. setTitle and setTopics remember their last input and skip
 * redrawing when it is unchanged. setPlayable with NONE resets the title cache, so the next
 * setTitle redraws even if it gets the same text.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import me.stream.R
import me.stream.data.common.Tag
import me.stream.data.profile.FollowState
import me.stream.data.profile.LikeState
import me.stream.data.search.Topic
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.log.ErrorReporter
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ChatLinkifyException
import me.stream.util.Linkify
import me.stream.util.MyLinkConverter
import me.stream.util.ViewHelper
import me.stream.util.replaceAll
import me.stream.widget.ToggleBackgroundFrameLayout
import me.stream.widget.slidable.SlidableThemedLinearLayout
import org.slf4j.LoggerFactory

class StreamMetaView  : SlidableThemedLinearLayout {
    /**
     * The three injected fields are lateinit, so every setter that touches them fails if it is
     * called before injection has run.
     */
    @Inject lateinit var errorReporter: ErrorReporter
    @Inject lateinit var requestManager: RequestManager
    /**
     * setTitle casts this presenter to MyLinkConverter.Callback, so the injected object must
     * implement that interface as well as StreamScreen.Presenter.
     */
    @Inject lateinit var presenter: StreamScreen.Presenter

    /**
     * previousTitle and previousTags hold the last input that setTitle drew; setPlayableNone
     * resets both.
     */
    private var previousTitle: String? = null
    private var previousTags: List<Tag> = emptyList()
    /**
     * The topics last drawn by setTopics, kept so that a repeated list can be detected and
     * skipped.
     */
    private val lastTopicList = mutableListOf<Topic>()
    private val logger =  LoggerFactory.getLogger(StreamMetaView::class.java)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setTitle(titleText: String, tags: List<Tag>) {
        // Nothing to do when the title and its tags are unchanged
        if(previousTitle == titleText && previousTags.size == tags.size) {
            val diffSet = previousTags.filterNot { tags.contains(it) }
            if(diffSet.isEmpty())
                return
        }
        // The cache is updated before linkifying, so an input that fails below is not retried when
        // the same title and tags arrive again.
        previousTitle = titleText
        previousTags = tags
        // An empty title clears the text and hides the view instead of running the link builder.
        if (titleText == "") {
            findViewById<ThemedTextView>(R.id.title).text = ""
            ViewHelper.show(findViewById<ThemedTextView>(R.id.title), false)
        } else {
            findViewById<ThemedTextView>(R.id.title).apply {
                // The builder writes linked text into this view, using the tags and the trimmed
                // title; link taps go to the presenter as its link callback.
                val builder = Linkify.Builder(this,
                        presenter as MyLinkConverter.Callback,
                        errorReporter)
                builder.tags(tags)
                builder.messageText(titleText.trim())
                builder.linkColors(ResourcesCompat.getColor(resources, R.color.linkColor, null),
                        0,
                        ResourcesCompat.getColor(resources, R.color.linkColorPressed, null),
                        ResourcesCompat.getColor(resources, R.color.linkColorPressedBg, null))
                // A linkify failure is reported without being rethrown, and the title view is
                // still shown afterwards.
                try {
                    builder.execute()
                } catch (e: ChatLinkifyException) {
                    errorReporter.handleSilentException(logger, e)
                }
            }
            ViewHelper.show(findViewById<ThemedTextView>(R.id.title), true)
        }
    }

    fun setTopics(topicList: List<Topic>,
                  moreTopicsCb: () -> Unit): Boolean {
        // Unlike setTitle, order matters here: the lists count as equal only if their sizes match
        // and each position holds an equal topic. The method then returns false, so the caller can
        // tell that nothing was redrawn.
        if(lastTopicList.size == topicList.size
           && lastTopicList
                .withIndex()
                .none { (index, topic) -> topicList[index] != topic}) {
            return false
        }
        // An empty list hides both topic views and clears the cache, and the method reports a
        // change.
        if (topicList.isEmpty()) {
            ViewHelper.show(findViewById<View>(R.id.firstTopic), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.moreTopics), false)
            lastTopicList.clear()
            return true
        }
        if (topicList.isNotEmpty()) {
            val firstTopic = topicList.first()
            // Only the first topic is shown by name; its click listener captures that topic for
            // the presenter.
            firstTopic.name.let { (findViewById<View>(R.id.firstTopic) as ThemedTextView).text = it }
            findViewById<View>(R.id.firstTopic).setOnClickListener { presenter.onTopicClick(firstTopic) }
            // The counter shows how many topics are not displayed, so three topics give "+2". With
            // a single topic the counter is hidden.
            if (topicList.size > 1) {
                findViewById<ThemedTextView>(R.id.moreTopics).text = "+" + (topicList.size - 1)
                findViewById<ThemedTextView>(R.id.moreTopics).setOnClickListener { moreTopicsCb() }
                ViewHelper.show(findViewById<ThemedTextView>(R.id.moreTopics), true)
            } else {
                ViewHelper.show(findViewById<ThemedTextView>(R.id.moreTopics), false)
            }
            ViewHelper.show(findViewById<View>(R.id.firstTopic), true)
        } else {
            ViewHelper.show(findViewById<View>(R.id.firstTopic), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.moreTopics), false)
        }
        // Hands the cache and the new list to replaceAll, so the next call compares against this
        // input.
        replaceAll(lastTopicList, topicList)
        return true
    }

    /**
     * The button appears only when a callback exists and the chat input is not already offering
     * sub and gift. A null callback also removes the old listener.
     */
    fun setSubAndGift(showSubAndGiftCb: (() -> Unit)?,
                      showSubAndGiftInChatInput: Boolean) {
        if (showSubAndGiftCb != null) {
            findViewById<ThemedImageView>(R.id.showSubAndGiftInStreamTitleBar)
                    .setOnClickListener { showSubAndGiftCb.invoke() }
        } else {
            findViewById<ThemedImageView>(R.id.showSubAndGiftInStreamTitleBar).setOnClickListener(null)
        }
        ViewHelper.show(findViewById<ThemedImageView>(R.id.showSubAndGiftInStreamTitleBar),
                showSubAndGiftCb != null && ! showSubAndGiftInChatInput)
    }

    /**
     * Visibility follows whether a callback is given. The listener is cleared on null so that a
     * hidden button keeps no earlier callback.
     */
    fun setShowReferralButtonCb(showReferralButtonCb: (() -> Unit)?) {
        ViewHelper.show(this@StreamMetaView
                .findViewById<ThemedImageView>(R.id.showReferralModalInMetaBar),
                showReferralButtonCb != null)
        if (showReferralButtonCb != null) {
            this@StreamMetaView
                    .findViewById<ThemedImageView>(R.id.showReferralModalInMetaBar)
                    .setOnClickListener {
                        showReferralButtonCb()
                    }
        } else {
            this@StreamMetaView
                    .findViewById<ThemedImageView>(R.id.showReferralModalInMetaBar)
                    .setOnClickListener(null)
        }
    }

    /**
     * Both FOLLOWING and TO_FOLLOWING show as checked. The outer frame and the inner toggle are
     * set to the same state. A null state or a null callback hides the frame, but its earlier
     * listener is left in place.
     */
    fun setFollowStateCb(followState: FollowState?,
                         cb: (() -> Unit)?) {
        if (cb != null && followState != null) {
            findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollowInMetaButtons).let {
                it.setChecked(followState == FollowState.FOLLOWING
                        || followState == FollowState.TO_FOLLOWING)
            }
            findViewById<ThemedImageToggleButton>(R.id.followingInMetaButtons)
                    .setChecked(followState == FollowState.FOLLOWING
                    || followState == FollowState.TO_FOLLOWING)
            findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollowInMetaButtons)
                    .setOnClickListener { cb() }
            ViewHelper.show(findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollowInMetaButtons), true)
        } else {
            ViewHelper.show(findViewById<ToggleBackgroundFrameLayout>(R.id.toggleFollowInMetaButtons), false)
        }
    }

    /**
     * Works like setFollowStateCb, with LIKED and TO_LIKED counting as checked and a null input
     * hiding the like frame.
     */
    fun setLikeStateCb(likeState: LikeState?,
                       cb: (() -> Unit)?) {
        if(likeState != null && cb != null) {
            findViewById<ToggleBackgroundFrameLayout>(R.id.toggleLikeInMetaButtons).also {
                it.setChecked(likeState == LikeState.LIKED
                        || likeState == LikeState.TO_LIKED)
            }
            findViewById<ThemedImageToggleButton>(R.id.likeInMetaButtons)
                    .setChecked(likeState == LikeState.LIKED
                    || likeState == LikeState.TO_LIKED)
            findViewById<ToggleBackgroundFrameLayout>(R.id.toggleLikeInMetaButtons)
                    .setOnClickListener { cb() }
            ViewHelper.show(findViewById<ToggleBackgroundFrameLayout>(R.id.toggleLikeInMetaButtons), true)
        } else {
            ViewHelper.show(findViewById<ToggleBackgroundFrameLayout>(R.id.toggleLikeInMetaButtons), false)
        }
    }

    /**
     * Dispatches on the playable kind. NONE is matched by equality before the type checks, and any
     * other kind throws IllegalArgumentException.
     */
    fun setPlayable(playable: Playable) =
            when(playable) {
                Playable.NONE -> setPlayableNone()
                is PlayableStream -> setPlayableStream(playable)
                is PlayableArchive -> setPlayableArchive(playable)
                else -> throw IllegalArgumentException("unknown playable type $playable")
            }

    /**
     * Clears the username, title and avatar, and swaps the click listeners for no-ops. Resetting
     * previousTitle and previousTags makes the next setTitle redraw even when it gets the same
     * title and tags.
     */
    private fun setPlayableNone() {
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), null)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.title), null)
        previousTitle = null
        previousTags = emptyList()
        findViewById<ImageView>(R.id.avatar).setOnClickListener {}
        findViewById<ThemedTextView>(R.id.username).setOnClickListener {  }
        // Clearing the Glide request before nulling the bitmap keeps a pending load from filling
        // the avatar after it has been emptied.
        Glide.clear(findViewById<ImageView>(R.id.avatar))
        findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
    }

    private fun setPlayableStream(playable: PlayableStream) {
        val stream = playable.stream
        // Live streams show the username with an "@" prefix.
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), "@" + stream.username)
        // With no avatar URL, any pending load is cleared and the image is emptied, so the
        // previous stream's avatar does not remain.
        if(stream.streamImages?.avatarUrl != null) {
            requestManager
                    .load(stream.streamImages?.avatarUrl)
                    .centerCrop()
                    .transform(CircleBitmapTransformation(context, -1, 2))
                    .into(findViewById<ImageView>(R.id.avatar))
        } else {
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        }
        // The avatar and the username both open the same user, passing the stream's user slug and
        // client slug.
        findViewById<ImageView>(R.id.avatar).setOnClickListener {
            presenter.onStreamMetaUserClick(stream.userSlug, stream.clientSlug)
        }
        findViewById<ThemedTextView>(R.id.username).setOnClickListener {
            presenter.onStreamMetaUserClick(stream.userSlug, stream.clientSlug)
        }
    }
    /**
     * Archives show the username without "@", load the avatar with no null check, and always pass
     * the client slug "web".
     */
    private fun setPlayableArchive(playable: PlayableArchive) {
        val archive = playable.archive
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), archive.username)
        requestManager
                .load(archive.avatar)
                .centerCrop()
                .transform(CircleBitmapTransformation(context, -1, 2))
                .into(findViewById<ImageView>(R.id.avatar))
        findViewById<ImageView>(R.id.avatar).setOnClickListener {
            presenter.onStreamMetaUserClick(archive.userSlug, "web")
        }
        findViewById<ThemedTextView>(R.id.username).setOnClickListener {
            presenter.onStreamMetaUserClick(archive.userSlug, "web")
        }
    }
}

/*
 * Renders a single chat poll: its question, an animated vote total, a list of answers with
 * optional vote buttons, a status indicator and the creator's avatar. The view registers with the
 * injected ChatPollPresenter while attached to a window. setData hands new data to the presenter,
 * which calls setDataFromPresenter to draw it. Vote taps in the inner adapter go back to
 * presenter.voteInPoll with the answer's position, and back presses are passed to the presenter.
 * The injected fields must be set before the view is attached, because onAttachedToWindow uses
 * presenter right away.
 */
package me.stream.screen.common.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.snackbar.Snackbar

import java.text.NumberFormat

import javax.inject.Inject

import me.stream.R
import me.stream.data.util.ImageUrlFromTemplate
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedTextView
import me.stream.uidata.poll.PollUIAnswer
import me.stream.uidata.poll.PollUIData
import me.stream.util.HandlesBackButton
import me.stream.util.SimpleAnimatorListener
import me.stream.util.ViewHelper
import me.stream.view.GenericViewHolder

class ChatPollView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), HandlesBackButton {

    private val avatarSourceWidth = resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
    private val avatarSourceHeight = resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)
    private val pollOpenIndicatorKey = "color-primary-icon"
    private val pollOpenUserVotedIndicatorKey = "color-primary-geo-background"
    private val pollClosedIndicatorKey = "color-primary-geo-accent2"

    @Inject
    lateinit var presenter: ChatPollPresenter

    @Inject
    lateinit var requestManager: RequestManager
    private val adapter = MyAdapter()

    /**
     * Starting with an empty 0-to-0 animator lets every call to setDataFromPresenter cancel the
     * previous animator without a null check; each call then replaces it.
     */
    private var voteCountAnimator: ValueAnimator = ObjectAnimator.ofInt(0,0)    // dummy animator we can immediately cancel
    private val animationTimeMs: Long  = resources.getInteger(R.integer.chatPollViewUpdateMs).toLong()

    /**
     * These getters call findViewById on every access instead of caching, so they only resolve
     * once inflation has added the children.
     */
    private val pollAnswersContainer: RecyclerView get() = findViewById(R.id.pollAnswersContainer)
    private val pollFooterRefresh: ThemedImageView get() = findViewById(R.id.pollFooterRefresh)
    private val pollTitle: ThemedTextView get() = findViewById(R.id.pollTitle)
    private val pollOpenVoteTotal: ThemedTextView get() = findViewById(R.id.pollOpenVoteTotal)
    private val pollClosedVoteTotal: ThemedTextView get() = findViewById(R.id.pollClosedVoteTotal)
    private val pollFooterVW: ViewSwitcher get() = findViewById(R.id.pollFooterVW)
    private val pollStatusIndicator: ThemedImageView get() = findViewById(R.id.pollStatusIndicator)
    private val avatar: ImageView get() = findViewById(R.id.avatar)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // The view leaves the presenter before the superclass detaches, the reverse of the order
        // used in onAttachedToWindow.
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        pollAnswersContainer.isNestedScrollingEnabled = false
        pollAnswersContainer.layoutManager = LinearLayoutManager(context)
        pollAnswersContainer.adapter = adapter
        (pollAnswersContainer.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The refresh icon spins around its own centre, one full turn per configured period, and
        // repeats forever from inflation onward.
        pollFooterRefresh.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = resources.getInteger(R.integer.chatPollViewUpdateIconRotatePeriodMs).toLong()
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    fun setData(data: PollUIData) {
        presenter.setData(data)
    }

    fun setDataFromPresenter(data: PollUIData) {
        pollTitle.text = data.question

        voteCountAnimator.cancel()  // cancel any possibly running animation at each set of data

        // The tag holds the last number drawn, so a new count starts where the old one stopped.
        // For example, if a count toward 80 is cancelled at 57 and the new total is 90, the text
        // counts from 57 to 90. On the first call the tag is null, so the count starts from 0.
        val currentShownVoteTotal = (pollOpenVoteTotal.tag as Int?) ?: 0

        voteCountAnimator = ObjectAnimator.ofInt(currentShownVoteTotal, data.totalVotes).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = animationTimeMs
            // On each frame the same value sets both the grouped number and the plural form, and
            // it is written to both total views because the footer switcher shows only one of
            // them.
            addUpdateListener { valueAnimator ->
                resources.getString(R.string.pollTotalVotes,
                        NumberFormat.getInstance().format(valueAnimator.animatedValue as Int),
                        resources.getQuantityString(R.plurals.pollTotalVotesPlural, valueAnimator.animatedValue as Int)).run {
                    pollOpenVoteTotal.text = this
                    pollClosedVoteTotal.text = this

                    pollOpenVoteTotal.tag = (valueAnimator.animatedValue as Int)
                }
            }
            // Android calls onAnimationEnd after onAnimationCancel. The flag stops a cancelled
            // animator from snapping to its own stale total and overwriting the tag that the next
            // animator starts from.
            addListener(object : SimpleAnimatorListener() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!cancelled) {
                        resources.getString(R.string.pollTotalVotes,
                                NumberFormat.getInstance().format(data.totalVotes),
                                resources.getQuantityString(R.plurals.pollTotalVotesPlural, data.totalVotes)).run {
                            pollOpenVoteTotal.text = this
                            pollClosedVoteTotal.text = this

                            pollOpenVoteTotal.tag = (data.totalVotes)
                        }
                    }
                }
            })
            start()
        }

        // Child 0 is the open-poll footer and child 1 is the closed-poll footer.
        pollFooterVW.displayedChild = if (!data.open) 1 else 0

        // Empty answer lists hide the list and footer before the adapter is updated; non-empty
        // lists show them only after the update.
        if (data.answers.isEmpty()) {
            ViewHelper.show(pollAnswersContainer, false)
            ViewHelper.show(pollFooterVW, false)
        }

        adapter.items = data.answers
        // A null callback tells the adapter to make the vote buttons unclickable.
        adapter.voteCb = if (data.allowVoting) {
            { i: Int -> presenter.voteInPoll(i) }
        } else null
        adapter.notifyDataSetChanged()

        if (data.answers.isNotEmpty()) {
            ViewHelper.show(pollAnswersContainer, true)
            ViewHelper.show(pollFooterVW, true)
        }

        // An open poll the user has not voted in uses the icon key, an open poll they have voted
        // in uses the geo-background key, and a closed poll uses the accent key whether or not
        // they voted.
        pollStatusIndicator.overrideThemedDrawableKey = "social-poll/${if (data.open && !data.alreadyVoted) {
            pollOpenIndicatorKey
        } else if (data.open && data.alreadyVoted) {
            pollOpenUserVotedIndicatorKey
        } else pollClosedIndicatorKey}"

        // The listener is set again on each update and only asks the presenter to toggle whether
        // answers are displayed.
        pollStatusIndicator.setOnClickListener {
            presenter.toggleDisplayOfAnswers()
        }

        // The avatar URL is built from the template at the configured source pixel size, cropped
        // to a circle with a white 2-pixel border, and replaced by the mipmap if loading fails.
        if (!data.pollCreatorAvatarUrlTemplate.isBlank()) {
            requestManager.load(ImageUrlFromTemplate.getUrl(data.pollCreatorAvatarUrlTemplate, avatarSourceWidth, avatarSourceHeight))
                    .centerCrop()
                    .transform(CircleBitmapTransformation(context, Color.WHITE, 2))
                    .error(R.mipmap.ic_full_fish)
                    .into(avatar)
        } else {
            // Clearing the Glide request and the bitmap keeps an earlier poll's avatar from
            // staying on screen or arriving late.
            Glide.clear(avatar)
            avatar.setImageBitmap(null)
        }
    }

    fun showPollVoteError(errorCode: String) {
        // The presenter's error code is placed into the message, shown briefly and anchored to
        // this view.
        Snackbar.make(this, resources.getString(R.string.pollVoteFailed, errorCode), Snackbar.LENGTH_SHORT).show()
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    /**
     * The view sets items and voteCb and then calls notifyDataSetChanged, so every row is rebound
     * with the current callback.
     */
    private class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var voteCb : ((Int) -> Unit)? = null

        var items: List<PollUIAnswer> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_poll_answer, parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast works only while the chat_poll_answer layout's root is a
            // ChatPollAnswerView.
            val view = (holder as GenericViewHolder).view as ChatPollAnswerView

            view.answer = items[position]

            val ibVote = view.findViewById<View>(R.id.answerVote)

            // The bound position is captured for the click and passed as the answer index. Because
            // each update rebinds all rows, the captured position stays in step with items.
            voteCb.run {
                if (this != null) {
                    ibVote.setOnClickListener {
                        this(position)
                    }
                } else {
                    ibVote.setOnClickListener(null)
                    // Setting a listener makes a view clickable, so removing it is paired with
                    // explicitly turning clicking off.
                    ibVote.isClickable = false
                }
            }
        }
    }
}

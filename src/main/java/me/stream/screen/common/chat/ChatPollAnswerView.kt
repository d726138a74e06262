/*
 * Shows one poll answer as a row whose background bar fills from the start edge in proportion to
 * its share of the votes, with a formatted vote count. Assigning answer picks the bar colour from
 * the open, voted and show-votes flags. If the answer text matches the previous assignment, the
 * bar and count animate from their current values; otherwise they jump straight to the new values.
 * Theme colours arrive through applyThemeElements but reach the bar only on the next assignment.
 * The count view's tag holds the last count shown so an animation can start from it.
 */
package me.stream.screen.common.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Property
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import java.text.NumberFormat

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.uidata.poll.PollUIAnswer
import me.stream.util.SimpleAnimatorListener
import me.stream.util.ViewHelper

class ChatPollAnswerView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    private val pollOpenBackgroundKey = "color-result-background"
    private val pollOpenUserVotedForThisBackgroundKey = "color-primary-geo-background"
    private val pollClosedBackgroundKey = "color-primary-geo-accent2"

    /**
     * White until applyThemeElements supplies the theme colours.
     */
    private var pollOpenBackgroundColor = Color.WHITE
    private var pollOpenUserVotedForThisBackgroundColor = Color.WHITE
    private var pollClosedBackgroundColor = Color.WHITE
    private var currentPollBackgroundColor = Color.WHITE

    /**
     * mutate() keeps the colour set here from reaching other users of the same drawable resource.
     * The ClipDrawable shows the bar from the start edge by level, from 0 (none) to 10000 (all).
     */
    private val bar = ResourcesCompat.getDrawable(resources, R.drawable.chat_poll_answer_background_rect, null)!!.mutate() as GradientDrawable
    private val drawable = ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)
    private val drawableLevelProperty = Property.of(ClipDrawable::class.java, Int::class.java, "level")
    /**
     * Placeholders so cancel() has an animator to act on before the first real one.
     */
    private var barAnimator: ValueAnimator = ObjectAnimator.ofInt(0, 0)
    private var voteCountAnimator: ValueAnimator = ObjectAnimator.ofInt(0, 0)
    private val animationTimeMs = resources.getInteger(R.integer.chatPollViewUpdateMs).toLong()

    private var previousAnswerText = ""

    var answer: PollUIAnswer = PollUIAnswer("", 0, 0f, false, false, false)
        set(value) {
            field = value

            findViewById<ThemedTextView>(R.id.answerText).text = value.answer

            currentPollBackgroundColor =
                if (value.open && value.showVotes == false) {
                    pollOpenBackgroundColor
                } else if (value.open && value.userVotedForThis) {
                    pollOpenUserVotedForThisBackgroundColor
                } else if (value.open) {
                    pollOpenBackgroundColor
                } else {
                    pollClosedBackgroundColor
                }

            if (value.showVotes == true) {
                ViewHelper.show(findViewById<ThemedTextView>(R.id.answerVotes), true)
                // Matching text means the same answer is being updated, so the change animates; a
                // different answer is drawn without animating from the last answer's values.
                if (previousAnswerText == value.answer) {
                    animateNewValues(value.widthOfBar, value.votes)
                } else {
                    setNewValues(value.widthOfBar, value.votes)
                }
            } else {
                ViewHelper.show(findViewById<ThemedTextView>(R.id.answerVotes), false)
                if (previousAnswerText == value.answer) {
                    // Hidden votes take the bar and count down to zero.
                    animateNewValues(0f, 0)
                } else {
                    setNewValues(0f, 0)
                }
            }

            previousAnswerText = value.answer
        }

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        additionalKeysToMonitor = (
            setOf(
                pollOpenBackgroundKey,
                pollOpenUserVotedForThisBackgroundKey,
                pollClosedBackgroundKey
            )
        )
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        pollOpenBackgroundColor = map[pollOpenBackgroundKey].getColorOrThrow("missing open", pollOpenBackgroundKey)
        pollOpenUserVotedForThisBackgroundColor = map[pollOpenUserVotedForThisBackgroundKey].getColorOrThrow(
            "missing open user voted", pollOpenUserVotedForThisBackgroundKey
        )
        pollClosedBackgroundColor =
            map[pollClosedBackgroundKey].getColorOrThrow("missing closed", pollClosedBackgroundKey)
        invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The answer setter also looks up child views, so it relies on inflation having finished.
        findViewById<ImageView>(R.id.backgroundImageView).setImageDrawable(drawable)
    }

    private fun setNewValues(percent: Float, votes: Int) {
        bar.setColor(currentPollBackgroundColor)

        // Cancelling first stops a running animation from overwriting the values set below.
        barAnimator.cancel()
        voteCountAnimator.cancel()

        // E.g. percent 0.25 gives level 2500, showing a quarter of the bar.
        drawable.level = (10000 * percent).toInt()
        findViewById<ThemedTextView>(R.id.answerVotes).text = NumberFormat.getNumberInstance().format(votes)
        // The raw count in the tag is where animateNewValues reads its start value.
        findViewById<ThemedTextView>(R.id.answerVotes).tag = votes
    }

    private fun animateNewValues(percent: Float, votes: Int) {
        bar.setColor(currentPollBackgroundColor)
        barAnimator.cancel()

        barAnimator = ObjectAnimator
            .ofInt(drawable, drawableLevelProperty, drawable.level, (10000 * percent).toInt()).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = animationTimeMs
                addListener(object : SimpleAnimatorListener() {
                    private var cancelled = false

                    // Animator.cancel() also calls onAnimationEnd afterwards; the flag keeps a
                    // cancelled run from snapping to its old target.
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!cancelled) {
                            drawable.level = (10000 * percent).toInt()
                        }
                    }
                })
                start()
            }

        voteCountAnimator.cancel()
        voteCountAnimator = ObjectAnimator
            .ofInt(findViewById<ThemedTextView>(R.id.answerVotes).tag as Int? ?: 0, votes)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = animationTimeMs
                // Storing every step means a cancel at, say, 14 of 10 to 20 leaves 14 in the tag,
                // so the next animation counts on from 14.
                addUpdateListener {
                    findViewById<ThemedTextView>(R.id.answerVotes).text =
                        NumberFormat.getNumberInstance().format(it.animatedValue as Int)
                    findViewById<ThemedTextView>(R.id.answerVotes).tag = it.animatedValue as Int
                }
                addListener(object : SimpleAnimatorListener() {
                    private var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        cancelled = true
                    }

                    // An uncancelled run writes the exact target text and tag once more.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!cancelled) {
                            findViewById<ThemedTextView>(R.id.answerVotes).text =
                                NumberFormat.getNumberInstance().format(votes)
                            findViewById<ThemedTextView>(R.id.answerVotes).tag = votes
                        }
                    }
                })
                start()
            }
    }
}

/*
 * Runs a raffle animation: a horizontal wheel of avatars scrolls to a chosen winner, then the
 * other avatars fade and the raffle is dismissed through a callback. setRaffleEvent preloads
 * avatars, builds a rotated and repeated user list, picks where the wheel stops and installs a
 * RaffleAdapter. It then posts a delayed runnable that starts a smooth scroll, and a scroll
 * listener reveals the winner once scrolling goes idle. A custom layout manager scales and fades
 * items by their distance from the wheel's center, and its smooth scroller stops with the target
 * centered. Theme colors feed the avatar ring transformations and backgrounds, and detaching
 * cancels any pending callbacks and the fade.
 */
package me.stream.screen.common.chat

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import me.stream.R
import me.stream.chat.event.RaffleEvent
import me.stream.chat.event.RaffleUser
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.workarounds.RecyclerViewWorkaround187261
import org.slf4j.LoggerFactory

class RaffleView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    private val logger = LoggerFactory.getLogger(RaffleView::class.java)

    /**
     * Must be injected before setRaffleEvent runs; as a lateinit it throws on access if that never
     * happened.
     */
    @Inject
    lateinit var requestManager: RequestManager

    /**
     * Pending callbacks are kept so they can be removed when a new event arrives or the view
     * detaches.
     */
    private var smoothScrollToPositionRunnable: Runnable? = null
    private var hideRaffleRunnable: Runnable? = null
    private var raffleScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Fixed placeholder rings; applyThemeElements replaces both with theme colors and width 3, and
     * setRaffleEvent passes whichever pair is current into the adapter.
     */
    private var defaultAvatarTransformation: CircleBitmapTransformation =
        CircleBitmapTransformation(context, Color.RED, 4)
    private var winnerAvatarTransformation: CircleBitmapTransformation =
        CircleBitmapTransformation(context, Color.BLUE, 4)

    /**
     * These getters call findViewById on every access rather than caching the views.
     */
    private val wheel: RecyclerViewWorkaround187261
        get() = findViewById(R.id.wheel)
    private val title: ThemedTextView
        get() = findViewById(R.id.title)
    private val theWinnerIs: ThemedTextView
        get() = findViewById(R.id.theWinnerIs)
    private val raffleStatusIndicator: ThemedImageView
        get() = findViewById(R.id.raffleStatusIndicator)

    companion object {
        private const val pendingColorKey = "color-primary-geo-accent1"
        private const val finalColorKey = "color-primary-geo-accent2"
        private const val wheelBackgroundColorKey = "color-option-background"
    }

    /**
     * -1 is the color int for opaque white, used until applyThemeElements stores the real colors.
     */
    private var pendingColor = -1
    private var finalColor = -1
    private var wheelBackgroundColor = -1
    /**
     * Divided by densityDpi to give milliseconds per pixel; at 440 dpi that is 0.5 ms per pixel,
     * so a 2000 px scroll is timed at about 1000 ms.
     */
    private val speedPerPixelBase = 220f
    /**
     * The rotated user list is repeated this many times, so the winner appears seven times and the
     * wheel travels a long way before stopping.
     */
    private val userMultiple = 7
    /**
     * Hidden leading items shift every adapter position; user index i sits at position i + 5.
     */
    private val blankItemsBeforeAvatars = 5
    private val hideAllLosersAnimStartDelayMs = 700L
    private val hideAllLosersAnimDurationMs = 700L
    private val preloadAvatarDelayMs = 1000L
    private val hideRaffleAfterWinnerDelayMs = 5000L

    /**
     * Adds the three color keys read in applyThemeElements to the set the themed base class
     * monitors.
     */
    init {
        additionalKeysToMonitor = setOf(
            pendingColorKey,
            finalColorKey,
            wheelBackgroundColorKey
        )
    }

    /**
     * Reads the three colors and rebuilds both ring transformations; an adapter that already
     * exists keeps the transformations it was built with.
     */
    override fun applyThemeElements(themeElements: Map<String, ThemeElement>) {
        super.applyThemeElements(themeElements)
        pendingColor = themeElements[pendingColorKey].getColorOrThrow("pending", pendingColorKey)
        finalColor = themeElements[finalColorKey].getColorOrThrow("final", finalColorKey)
        wheelBackgroundColor = themeElements[wheelBackgroundColorKey].getColorOrThrow(

            "wheelBackground",
            wheelBackgroundColorKey
        )

        defaultAvatarTransformation = CircleBitmapTransformation(context, pendingColor, 3)
        winnerAvatarTransformation = CircleBitmapTransformation(context, finalColor, 3)

        // While detached the background is left alone, because onAttachedToWindow applies the
        // stored color.
        if (isAttachedToWindow) {
            wheel.setBackgroundColor(wheelBackgroundColor)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        wheel.setBackgroundColor(wheelBackgroundColor)
    }

    /**
     * Stops the delayed scroll, the delayed hide and the loser fade so none of them run after the
     * view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        smoothScrollToPositionRunnable?.let { removeCallbacks(it) }
        hideRaffleRunnable?.let { removeCallbacks(it) }
        (wheel.adapter as? RaffleAdapter)?.cancelAnimations()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Manual scrolling is off, so the wheel moves only through the programmatic smooth scroll.
        wheel.setHasFixedSize(true)
        wheel.setManualScrollingEnabled(false)
        wheel.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            private val shrinkAmount = 0.5f
            private val shrinkDistance = 1f
            override fun scrollHorizontallyBy(
                dx: Int,
                recycler: RecyclerView.Recycler?,
                state: RecyclerView.State?,
            ): Int {
                // The value returned by super is passed on unchanged; the loop only restyles the
                // children after the scroll.
                val orientation = super.scrollHorizontallyBy(dx, recycler, state)
                val mid = width / 2f
                val d0 = 0.0f
                val d1 = shrinkDistance * mid
                val s0 = 1.0f
                val s1 = 1.0f - shrinkAmount
                (0 until childCount).mapNotNull { getChildAt(it) }.forEach { child ->
                    val childMid =
                        (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    // Distance is capped at half the width. With width 1000 (mid 500), a child
                    // centered at 750 gives d = 250 and scale 1 - 0.5 * 250 / 500 = 0.75, while a
                    // child at the edge gets 0.5.
                    val d = min(d1, abs(mid - childMid))
                    // linear interpolation of the scale over the distance from center
                    val scale = s0 + (d - d0) * (s1 - s0) / (d1 - d0)
                    child.scaleX = scale
                    child.scaleY = scale
                    // alpha based on distance from center: fully opaque at the center,
                    // fading out towards the edges.
                    val rawAlpha = abs(d - mid) * 1.1f / mid
                    val alpha = rawAlpha.coerceIn(0.0f, 1.0f)
                    child.alpha = alpha
                }
                return orientation
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                super.onLayoutChildren(recycler, state)
                // A zero-distance scroll applies the scale and alpha after every layout, including
                // the first one and relayouts caused by data changes, not only after real scrolls.
                scrollHorizontallyBy(0, recycler, state)
            }

            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                targetPosition: Int,
            ) {
                val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        return speedPerPixelBase / displayMetrics.densityDpi
                    }

                    override fun calculateDtToFit(
                        viewStart: Int,
                        viewEnd: Int,
                        boxStart: Int,
                        boxEnd: Int,
                        snapPreference: Int,
                    ): Int {
                        // Returns the offset that puts the view's center on the box's center,
                        // ignoring snapPreference. For a box of 0..1000 and a view of 700..800 it
                        // returns 500 - 750 = -250.
                        val boxCenter = boxStart + (boxEnd - boxStart) / 2
                        val viewCenter = viewStart + (viewEnd - viewStart) / 2
                        return boxCenter - viewCenter
                    }
                }

                // mDecelerateInterpolator is a private member in LinearSmoothScroller,
                // so it is replaced through reflection
                try {
                    val mDecelerateInterpolatorField =
                        LinearSmoothScroller::class.java.getDeclaredField("mDecelerateInterpolator")
                    mDecelerateInterpolatorField.setAccessible(true)
                    // On failure the error is logged and the scroller keeps its own interpolator;
                    // the scroll still starts.
                    mDecelerateInterpolatorField.set(smoothScroller, DecelerateInterpolator(1f))
                } catch (e: Exception) {
                    logger.error("reflection failed to get mDecelerateInterpolator", e)
                }

                smoothScroller.targetPosition = targetPosition
                startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Clears the previous run's callbacks, scroll listener and fade first, so an earlier raffle
     * cannot reveal its winner or call its hide callback into this one. hideRaffleCb runs once,
     * hideRaffleAfterWinnerDelayMs after the winner is shown.
     */
    fun setRaffleEvent(event: RaffleEvent, hideRaffleCb: () -> Unit) {
        smoothScrollToPositionRunnable?.let { removeCallbacks(it) }
        hideRaffleRunnable?.let { removeCallbacks(it) }
        raffleScrollListener?.let { wheel.removeOnScrollListener(it) }
        raffleScrollListener = null
        wheel.adapter?.let { (it as? RaffleAdapter)?.cancelAnimations() }

        raffleStatusIndicator.overrideThemedDrawableKey = "trophy/$pendingColorKey"
        theWinnerIs.setBackgroundColor(pendingColor)
        title.text = event.title

        // Avatars are fetched into the disk cache ahead of time; the scroll starts only after
        // preloadAvatarDelayMs, giving these loads a head start.
        for (raffleUser in listOf(event.winner) + event.others) {
            requestManager
                .load(raffleUser.avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload()
        }

        val raffleUsers = listOf(event.winner) + event.others
        // Math.random() is below 1, so randomStart always falls in 0 until size, and the list is
        // never empty because it holds the winner.
        val randomStart = (Math.random() * raffleUsers.size).toInt()
        // Rotates the list to start at randomStart. For [W, A, B, C] with randomStart 2 the result
        // is [B, C, W, A].
        val randomAllUsers = run {
            val first = raffleUsers.subList(randomStart, raffleUsers.size)
            val second = raffleUsers.subList(0, randomStart)
            first + second
        }

        // Four users give 28 items: the rotated list repeated seven times.
        val allUsers = List(userMultiple) { randomAllUsers }.flatten()

        // the wheel stops at the second-to-last occurrence of the winner
        val winnerIndex = allUsers
            .withIndex()
            .filter { it.value == event.winner }
            .map { it.index }
            .dropLast(1)
            .lastOrNull()
            ?: run {
                logger.error("somehow failed to find second-to-last index of winner!")
                for ((idx, user) in randomAllUsers.withIndex()) {
                    logger.error("  {}: {}", idx, user)
                }
                logger.error("winner was {}", event.winner)
                // Returns from setRaffleEvent, leaving the earlier adapter in place and nothing
                // scheduled.
                return
            }

        val adapter = RaffleAdapter(
            requestManager,
            defaultAvatarTransformation,
            winnerAvatarTransformation,
            blankItemsBeforeAvatars,
            allUsers,
            winnerIndex,
            hideAllLosersAnimStartDelayMs,
            hideAllLosersAnimDurationMs,
        )
        // Item ids are the positions, which stay stable because the list is fixed for this
        // adapter's lifetime.
        adapter.setHasStableIds(true)
        wheel.adapter = adapter

        title.text =
            if (event.title.isBlank()) resources.getString(R.string.raffleDefaultTitle)
            else event.title
        theWinnerIs.text = resources.getString(R.string.raffleTheWinnerIsPending)

        smoothScrollToPositionRunnable =
            object : Runnable {
                // Runs after preloadAvatarDelayMs; the listener is added before the scroll starts
                // so the idle state at the end of that scroll is seen.
                override fun run() {
                    val listener =
                        object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int,
                            ) {
                                // Idle marks the end of the smooth scroll: the text, indicator and
                                // background switch to the winner state.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    theWinnerIs.text = resources.getString(
                                        R.string.raffleTheWinnerIs,
                                        event.winner.username
                                    )
                                    raffleStatusIndicator
                                        .overrideThemedDrawableKey = "trophy/$finalColorKey"
                                    theWinnerIs.setBackgroundColor(finalColor)
                                    // Removed right away so later idle states cannot repeat the
                                    // reveal or schedule another hide.
                                    wheel.removeOnScrollListener(this)
                                    adapter.hideAllLosers()
                                    hideRaffleRunnable = object : Runnable {
                                        override fun run() {
                                            hideRaffleCb()
                                        }
                                    }
                                    postDelayed(
                                        hideRaffleRunnable,
                                        hideRaffleAfterWinnerDelayMs
                                    )
                                }
                            }
                        }
                    raffleScrollListener = listener
                    wheel.addOnScrollListener(listener)
                    // Adds the blank offset to reach the adapter position; a stop index of 22
                    // scrolls to position 27.
                    wheel.smoothScrollToPosition(winnerIndex + blankItemsBeforeAvatars)
                }
            }

        postDelayed(smoothScrollToPositionRunnable, preloadAvatarDelayMs)
    }

    /**
     * Positions below blankItemsBeforeAvatars are hidden placeholders; each position after that
     * maps to one entry of allUsers. The winner's single position has its own view type, so a
     * holder built with the winner ring is never used for another user.
     */
    internal class RaffleAdapter(
        private val requestManager: RequestManager,
        private val defaultAvatarTransformation: BitmapTransformation,
        private val winnerAvatarTransformation: BitmapTransformation,
        private val blankItemsBeforeAvatars: Int,
        private val allUsers: List<RaffleUser>,
        private val winnerIndex: Int,
        hideAllLosersAnimStartDelayMs: Long,
        hideAllLosersAnimDurationMs: Long,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // animates from 1.0 to 0.0
        private val hideAllLosersAnimator: ValueAnimator = ObjectAnimator.ofFloat(1f, 0f).also {
            // A single animator shared by every binding; its current value caps the alpha of each
            // non-winner item.
            it.startDelay = hideAllLosersAnimStartDelayMs
            it.duration = hideAllLosersAnimDurationMs
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                RaffleViewTypes.NORMAL -> RaffleUserViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.raffle_user, parent, false),
                    requestManager,
                    defaultAvatarTransformation,
                )
                RaffleViewTypes.WINNER -> RaffleUserViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.raffle_user, parent, false),
                    requestManager,
                    winnerAvatarTransformation,
                )
                else -> throw IllegalArgumentException("don't know how to handle viewType $viewType")
            }
        }

        /**
         * With 28 users and 5 blanks this is 33.
         */
        override fun getItemCount(): Int = allUsers.size + blankItemsBeforeAvatars

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Both view types create RaffleUserViewHolder, so this cast holds for every holder
            // this adapter makes.
            viewHolder as RaffleUserViewHolder

            if (position >= blankItemsBeforeAvatars) {
                viewHolder.setRaffleUser(allUsers[position - blankItemsBeforeAvatars])
                ViewHelper.show(viewHolder.itemView, true)
            } else {
                // leading blank items reuse the avatar view and are just hidden
                ViewHelper.show(viewHolder.itemView, false)
            }


            // Takes the lower of the animated value and the item's current alpha, so the fade can
            // only dim a loser and never make it brighter.
            if (position != winnerIndex + blankItemsBeforeAvatars) {
                // losers follow the fade-out animation
                viewHolder.itemView.alpha =
                    (hideAllLosersAnimator.animatedValue as Float)
                        .coerceAtMost(viewHolder.itemView.alpha)
            } else {
                viewHolder.itemView.alpha = 1f
            }
        }

        /**
         * Cancelling first clears old listeners, so repeated calls do not stack them. Each
         * animation frame rebinds every item so all visible losers follow the value; the fade
         * waits 700 ms and lasts 700 ms.
         */
        fun hideAllLosers() {
            cancelAnimations()
            hideAllLosersAnimator.addUpdateListener {
                notifyDataSetChanged()
            }
            hideAllLosersAnimator.start()
        }

        /**
         * Listeners are removed as well, so a cancelled animator triggers no more rebinds.
         */
        fun cancelAnimations() {
            hideAllLosersAnimator.cancel()
            hideAllLosersAnimator.removeAllUpdateListeners()
        }

        object RaffleViewTypes {
            const val NORMAL = 0
            const val WINNER = 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Only the position of the chosen stop occurrence is WINNER; the winner's other
         * occurrences use NORMAL and fade like losers.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == winnerIndex + blankItemsBeforeAvatars) {
                RaffleViewTypes.WINNER
            } else {
                RaffleViewTypes.NORMAL
            }
        }

    }

    /**
     * Each holder keeps the ring transformation picked by its view type for every user it shows.
     */
    private class RaffleUserViewHolder(
        itemView: View,
        private val requestManager: RequestManager,
        private val avatarTransformation: BitmapTransformation,
    ) : RecyclerView.ViewHolder(itemView) {
        fun setRaffleUser(user: RaffleUser) {
            // The raffle_user layout root must be an ImageView; otherwise this cast throws.
            val imageView = itemView as ImageView
            // An empty URL clears any request and image left on a recycled view, so it does not
            // keep showing the previous user's avatar.
            if (user.avatarUrl.isEmpty()) {
                Glide.clear(imageView)
            } else {
                requestManager
                    .load(user.avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(avatarTransformation)
                    .into(imageView)
            }
        }
    }
}

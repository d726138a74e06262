/*
 * Shows an offline channel: a blurred, tinted banner image behind text that either offers
 * suggested streams or says when the stream will start. setPlayable is the entry point. It always
 * refreshes the banner first, then fills the text rows from the suggestion list if it has items,
 * and from the start time otherwise. Banner loads run from a delayed runnable. The fields
 * lastRunnable, lastBannerUrl and lastTarget are shared by setupBanner and onDetachedFromWindow,
 * so that a pending load can be cancelled and a URL already loaded is not requested again.
 * Injection in init must happen before any banner load runs.
 */
package me.stream.screen.stream

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.player2.Playable
import me.stream.player2.PlayableStream
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.util.appendWithSpan
import me.stream.util.unlessEmptyThen
import me.stream.view.GenericViewHolder
import me.stream.view.SuggestedStreamView
import me.stream.workarounds.RecyclerViewWorkaround187261
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.Minutes
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

/**
 * When the channel is offline.
 *
 * Shows alternative stuff!
 */
class OfflineBannerView(context: Context, attrs: AttributeSet) : FrameLayout(
        context, attrs) {

    /**
     * Set by Injector in init. Only the posted banner runnable reads it.
     */
    @Inject lateinit var requestManager: RequestManager

    init {
        // The layout editor preview skips injection.
        if (!isInEditMode) Injector.inject(context, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a banner load still waiting to run. lastBannerUrl changes only when the runnable
        // runs, so a cancelled load leaves the old URL in place, and the next setupBanner call for
        // the new URL posts again.
        lastRunnable?.let { findViewById<ImageView>(R.id.offlineBanner).removeCallbacks(it) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The suggestion row is a horizontal, non-reversed list. The child view only exists once
        // inflation has finished.
        findViewById<RecyclerViewWorkaround187261>(R.id.suggestedStreamsView).layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The source size requested from getBannerUrl, read from integer resources.
     */
    private val bannerSourceWidth: Int =
            resources.getInteger(R.integer
                    .channel_banner_source_width_pixels)
    private val bannerSourceHeight: Int =
            resources.getInteger(R.integer
                    .channel_banner_source_height_pixels)
    /**
     * The banner load waiting in the ImageView's message queue, kept so it can be removed.
     */
    private var lastRunnable: Runnable? = null
    /**
     * The URL of the last load that actually started, not the last one requested.
     */
    private var lastBannerUrl: String? = null
    /**
     * Kept so a non-stream playable can clear the custom target, which is not tied to the
     * ImageView itself.
     */
    private var lastTarget: SimpleTarget<GlideDrawable>? = null

    /**
     * Suggestions take precedence. streamStartTime is ignored whenever suggestedStreams has items.
     */
    fun setPlayable(
            playable: Playable,
            streamStartTime: Date,
            suggestedStreams: List<Stream>,
            suggestedStreamCb: (Stream) -> Unit
    ) {
        setupBanner(playable)

        if (suggestedStreams.isNotEmpty()) {
            setupSuggestions(playable, suggestedStreams, suggestedStreamCb)
        } else {
            setupStartTime(playable, streamStartTime)
        }
    }

    private fun setupBanner(playable: Playable) {
        if (playable is PlayableStream) {
            // The stream's banner URL at the source size, with the default_banner_url string given
            // to unlessEmptyThen as the alternative.
            val bannerUrl = playable.stream.streamImages
                            .getBannerUrl(bannerSourceWidth,
                                    bannerSourceHeight).unlessEmptyThen(
                    context.resources.getString(
                            R.string.default_banner_url
                    ))
            // Skips reposting when this URL has already started loading, so rebinding the same
            // stream does not flash or refetch the banner.
            if (lastBannerUrl != bannerUrl) {
                // Only the newest request survives. For example, two calls 20 ms apart with
                // different URLs load only the second one.
                lastRunnable?.let { findViewById<ImageView>(R.id.offlineBanner).removeCallbacks(it) }
                // The URL is recorded here, when the load starts, rather than when it is posted.
                lastRunnable = Runnable {
                    lastBannerUrl = bannerUrl
                    // SOURCE caches the original download on disk, so the blur and tint are
                    // applied again from the cached source. The returned target is kept for
                    // clearing later.
                    lastTarget = requestManager.load(bannerUrl)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .bitmapTransform(
                                    // Blur the banner and tint it with a translucent color.
                                    BlurTransformation(context, 6),
                                    ColorFilterTransformation(
                                            context,
                                            ResourcesCompat.getColor(
                                                    resources,
                                                    R.color.translucent,
                                                    null
                                            )
                                    ))
                            .into(object : SimpleTarget<GlideDrawable>() {
                                // Only success is handled here. The loaded drawable goes into the
                                // banner ImageView.
                                override fun onResourceReady(
                                        resource: GlideDrawable?,
                                        glideAnimation: GlideAnimation<in GlideDrawable>?
                                ) {
                                    findViewById<ImageView>(R.id.offlineBanner).setImageDrawable(resource)
                                }
                            })
                }
                // The 50 ms delay groups rapid setPlayable calls into one load.
                findViewById<ImageView>(R.id.offlineBanner).postDelayed(lastRunnable, 50L)
            }
        } else {
            // For a non-stream playable, all banner state is reset. A null lastBannerUrl means any
            // later stream URL, even the same one, loads again.
            lastRunnable?.let { findViewById<ImageView>(R.id.offlineBanner).removeCallbacks(it) }
            lastRunnable = null
            lastBannerUrl = null
            // Clears both the request bound to the view and the separate SimpleTarget, then blanks
            // the image.
            Glide.clear(findViewById<ImageView>(R.id.offlineBanner))
            lastTarget?.let { Glide.clear(it) }
            lastTarget = null
            findViewById<ImageView>(R.id.offlineBanner).setImageDrawable(null)
        }
    }

    private fun setupStartTime(playable: Playable, streamStartTime: Date) {
        // An empty adapter drops the suggestion views and the old callback before the list is
        // hidden.
        findViewById<RecyclerViewWorkaround187261>(R.id.suggestedStreamsView).adapter = SuggestedStreamAdapter(
                listOf()) {}
        ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.suggestedStreamsView), false)
        // A start time of zero milliseconds since the epoch is treated as unknown.
        if (streamStartTime.time ==
                0L
        // No start time known
        ) {
            // Generic offline
            findViewById<ThemedTextView>(R.id.offlineHeader1).text = resources.getString(
                    R.string.streamOfflineCurrentlyOfflineTitle)
            findViewById<ThemedTextView>(R.id.offlineText1).text = resources.getString(
                    R.string.streamOfflineCurrently,
                    playable.username
            )
            ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineHeader2), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineText2), false)
        } else {
            // The countdown targets one minute before the announced start. For example, with a
            // start of 18:00 and the time now 17:58:30, the interval to 17:59 is 30 s, which gives
            // the "starting soon" text.
            val startTime = Date(streamStartTime.time - 1000 * 60)
            val now = Date()
            // Once now has passed the shifted start, the empty interval falls through to the
            // "starting soon" branch.
            val interval = if (now.before(startTime)) Interval(
                    now.time,
                    startTime.time
            ) else Interval(0, 0) // same as none
            // yearWeekDayTime has no months field, so long gaps are counted in weeks. For example,
            // 10 days 3 h 5 min becomes 1 week, 3 days, 3 hours, 5 minutes.
            val period = interval.toPeriod(PeriodType.yearWeekDayTime())
            // More than a minute
            if (interval.toDuration().isLongerThan(
                            Minutes.ONE
                                    .toStandardDuration())) {
                // A start later today uses the today label plus a clock time. Under a year uses the
                // weekday name. A year or more shows only a short date, with no time. The printed
                // times use the announced start, not the shifted one.
                val header = if (LocalDate(streamStartTime.time) == LocalDate()) {
                    resources.getString(
                            R.string.streamOfflineWillBeginWeekDayAndTime,
                            resources.getString(R.string.today),
                            DateTimeFormat.forPattern("h:mm a")
                                    .print(streamStartTime.time)
                    )
                } else if (period.years == 0) {
                    resources.getString(
                            R.string.streamOfflineWillBeginWeekDayAndTime,
                            DateTimeFormat.forPattern("EEEE")
                                    .print(streamStartTime.time),
                            DateTimeFormat.forPattern("h:mm a")
                                    .print(streamStartTime.time)
                    )
                } else {
                    // The format depends on the locale, and no weekday or time is shown.
                    DateTimeFormat.shortDate().print(streamStartTime.time)
                }
                // Countdown with each unit label in the header size
                val countdownSpanned = SpannableStringBuilder()
                // Zero units are skipped. A nonzero unit appends "value LABEL ", with the label
                // uppercased in the default locale and set to the header text size. For example, 2
                // hours becomes "2 HOURS ". Seconds are never shown.
                fun SpannableStringBuilder.appendDiff(value: Int, label: String) {
                    if (value > 0) {
                        append("$value")
                        append(' ')
                        val part = label.uppercase(Locale.getDefault())
                        // INCLUSIVE_EXCLUSIVE keeps the size span from spreading to text appended
                        // after the label.
                        appendWithSpan(
                                part,
                                AbsoluteSizeSpan(
                                        resources.getDimensionPixelSize(
                                                R.dimen
                                                        .streamOfflineHeaderSize
                                        )
                                ),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        append(' ')
                    }
                }
                // Units go from largest to smallest, and each plural label is chosen by that
                // unit's own count.
                countdownSpanned.appendDiff(
                        period.years,
                        resources.getQuantityString(R.plurals.yearsPlural, period.years)
                )
                countdownSpanned.appendDiff(
                        period.weeks,
                        resources.getQuantityString(R.plurals.weeksPlural, period.weeks)
                )
                countdownSpanned.appendDiff(
                        period.days,
                        resources.getQuantityString(R.plurals.daysPlural, period.days)
                )
                countdownSpanned.appendDiff(
                        period.hours,
                        resources.getQuantityString(R.plurals.hoursPlural, period.hours)
                )
                countdownSpanned.appendDiff(
                        period.minutes,
                        resources.getQuantityString(R.plurals.minutesPlural, period.minutes)
                )
                // Drops the trailing space left by the last unit. Because the interval is longer
                // than a minute, at least one unit is nonzero, so the countdown is never empty.
                val countdown = countdownSpanned.trim()

                // The four text rows read as: title, start day and time, "come back" prompt,
                // countdown.
                findViewById<ThemedTextView>(R.id.offlineHeader1).text = resources.getString(
                        R.string.streamOfflineWillBeginTitle,
                        playable.username
                )
                findViewById<ThemedTextView>(R.id.offlineText1).text = header
                findViewById<ThemedTextView>(R.id.offlineHeader2).text = resources
                        .getString(R.string.streamOfflineWillBeginComeBack)
                findViewById<ThemedTextView>(R.id.offlineText2).text = countdown
                ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineHeader2), true)
                ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineText2), true)
            } else {
                // At most a minute remains, or the shifted start has passed, so only the first two
                // rows are used.
                findViewById<ThemedTextView>(R.id.offlineHeader1).text = resources.getString(
                        R.string.streamOfflineStartingSoonTitle)
                findViewById<ThemedTextView>(R.id.offlineText1).text = resources.getString(
                        R.string.streamOfflineStartingSoon, playable.username)
                ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineHeader2), false)
                ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineText2), false)
            }
        }
    }

    /**
     * The first two rows match the generic offline text. The second header titles the list, and
     * the second text row is hidden.
     */
    private fun setupSuggestions(
            playable: Playable,
            suggestedStreams: List<Stream>,
            suggestedStreamCb: (Stream) -> Unit
    ) {
            findViewById<ThemedTextView>(R.id.offlineHeader1).text = resources.getString(
                    R.string.streamOfflineCurrentlyOfflineTitle)
            findViewById<ThemedTextView>(R.id.offlineText1).text = resources.getString(
                    R.string.streamOfflineCurrently,
                    playable.username
            )
            findViewById<ThemedTextView>(R.id.offlineHeader2).text = resources.getString(
                    R.string.streamOfflineSuggestedStreamsTitle)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineHeader2), true)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.offlineText2), false)
            // A new adapter is created on each call, carrying the caller's callback for item taps.
            findViewById<RecyclerViewWorkaround187261>(R.id.suggestedStreamsView).adapter = SuggestedStreamAdapter(
                    suggestedStreams,
                    suggestedStreamCb
            )
            ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.suggestedStreamsView), true)
    }

    /**
     * A single view type. Each row is a SuggestedStreamView bound to one Stream and the shared
     * callback.
     */
    private class SuggestedStreamAdapter(
            private val streams: List<Stream>,
            private val cb: (Stream) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            // The view is inflated without being attached, because the RecyclerView adds it
            // itself.
            return GenericViewHolder(LayoutInflater.from(
                    parent.context).inflate(
                    R.layout.suggested_stream_view,
                    parent,
                    false
            ))
        }

        /**
         * The list comes from the constructor and is never changed by this adapter.
         */
        override fun getItemCount(): Int {
            return streams.size
        }

        /**
         * Both casts rely on onCreateViewHolder's GenericViewHolder and on suggested_stream_view
         * inflating to a SuggestedStreamView.
         */
        override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int
        ) {
            ((holder as GenericViewHolder).view as SuggestedStreamView).setStream(streams[position], cb)
        }
    }
}

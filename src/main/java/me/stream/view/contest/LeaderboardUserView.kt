/*
 * Fills one leaderboard row from a LeaderboardUser: name, live marker, optional prize, rank,
 * points and points to the next rank. It also loads a circular avatar through Glide. Point counts
 * are shortened by the companion's format, which turns large numbers into a short figure with a k,
 * M, G, T, P or E suffix.
 */
package me.stream.view.contest

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.TreeMap

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.contest.LeaderboardUser
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ImageUrlFromTemplate
import me.stream.util.ViewHelper

class LeaderboardUserView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs) {

    @Inject lateinit var requestManager: RequestManager

    private val avatarTransformation = CircleBitmapTransformation(context, -1, 0)

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setLeaderboardUser(user: LeaderboardUser, prizeValue: String?) {
        val canonicalName = findViewById<ThemedTextView>(R.id.displayName)
        canonicalName.text = user.user.displayName

        ViewHelper.show(findViewById<ImageView>(R.id.liveNow), user.user.isActive)

        ViewHelper.show(findViewById<ThemedTextView>(R.id.prize), prizeValue != null)
        findViewById<ThemedTextView>(R.id.prize).text = prizeValue

        findViewById<ThemedTextView>(R.id.rank).text = user.rank.toString()

        // A zero gap to the next rank is shown as a dash instead of as 0.
        if (user.pointsToNextRank == 0L) {
            findViewById<ThemedTextView>(R.id.pointsToNextRank).text = "-"
        } else {
            findViewById<ThemedTextView>(R.id.pointsToNextRank).text = format(user.pointsToNextRank)
        }
        findViewById<ThemedTextView>(R.id.points).text = format(user.points)

        val avatarUrlTemplate = user.user.avatarUrlTemplate
        if (avatarUrlTemplate != null) {

            // The avatar URL is built at a fixed pixel size taken from integer resources. Without
            // a template, the fallback image is set directly instead.
            val width: Int = context.resources.getInteger(R.integer.small_avatar_source_width_pixels)

            val height: Int = context.resources.getInteger(R.integer.small_avatar_source_height_pixels)

            val url = ImageUrlFromTemplate.getUrl(avatarUrlTemplate,
                width, height
            )

            // DiskCacheStrategy.SOURCE caches the downloaded source data. The same fallback image
            // is shown if the load fails, and the view's single circle transformation is applied
            // to each loaded avatar.
            requestManager
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.ic_full_fish)
                .transform(avatarTransformation)
                .into(findViewById<ImageView>(R.id.avatar))
        } else {
            findViewById<ImageView>(R.id.avatar).setImageResource(R.mipmap.ic_full_fish)
        }
    }

    companion object {
        /**
         * Maps each power of 1000 to its suffix. The sorted keys let floorEntry pick the largest
         * unit not above a value.
         */
        private val suffixes = TreeMap<Long, String>()

        init {
            suffixes[1_000L] = "k"
            suffixes[1_000_000L] = "M"
            suffixes[1_000_000_000L] = "G"
            suffixes[1_000_000_000_000L] = "T"
            suffixes[1_000_000_000_000_000L] = "P"
            suffixes[1_000_000_000_000_000_000L] = "E"
        }

        /**
         * Values below 1000, including 0, print as they are. For larger values floorEntry is never
         * null, because the smallest key is 1000. One decimal place is kept only while the tenths
         * count is below 100: 1234 gives truncated 12 and "1.2k", 1000 gives 10 and "1k", and
         * 12345 gives 123, which prints "12k".
         */
        fun format(value: Long): String {
            //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
            if (value == Long.MIN_VALUE) {
                // Negating Long.MIN_VALUE overflows back to itself, so the value one above it is
                // formatted instead, which still prints "-9.2E".
                return format(Long.MIN_VALUE + 1)
            }
            if (value < 0) {
                return "-" + format(-value)
            }
            if (value < 1000) {
                return value.toString() //deal with easy case
            }

            val e = suffixes.floorEntry(value)
            val divideBy = e.key
            val suffix = e.value

            // Dividing by a tenth of the unit keeps one decimal digit; with unit 1000 the divisor
            // is 100.
            val truncated: Long = value / (divideBy / 10) //the number part of the output times 10
            val hasDecimal = truncated < 100 &&
                    truncated / 10.0 != (truncated / 10).toDouble()
            return if (hasDecimal)
                (truncated / 10.0).toString() + suffix
            else
                (truncated / 10).toString() + suffix
        }
    }
}

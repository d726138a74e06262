/*
 * Shows featured streams in a horizontally looping ViewPager whose neighbouring pages peek in from
 * both sides, with previous/next buttons and a themed gradient background. update() hands a result
 * to the private adapter, which repeats the items 30 times when there is more than one. The pager
 * can then start in the middle, and after each scroll settles it jumps back to the same item near
 * the middle, so it seems endless. Attaching to a window and size or orientation changes re-run
 * update() so padding, page margin and button positions match the screen, and onMeasure derives
 * the height from the width and an aspect ratio.
 */
package me.stream.view.search

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.FeaturedCarouselResult
import me.stream.data.search.FeaturedStream
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.util.ViewHelper
import me.stream.widget.ConditionalSwipeViewPager

class FeaturedCarouselView(context: Context, attrs: AttributeSet): ThemedFrameLayout(context, attrs) {
    /**
     * Theme keys read from XML; applyThemeElements looks up the two gradient colours under them.
     */
    private val backgroundGradientStartKey: String
    private val backgroundGradientEndKey: String
    private val marginBetweenPagesPixels: Int
    private val itemAspectRatioWidth:Int
    private val itemAspectRatioHeight:Int
    /**
     * Stay zero until onFinishInflate reads the dimension resources.
     */
    private var peekMarginPixelsPortrait = 0
    private var peekMarginPixelsLandscape = 0
    /**
     * Stored as a copy so onConfigurationChanged compares each new configuration against the
     * previous one it saw.
     */
    private var lastConfiguration = Configuration(context.resources.configuration)

    private val pagerAdapter = MyPagerAdapter()

    init {
        if (!isInEditMode) {
            // Skipped in the layout editor preview, where injection cannot run.
            Injector.inject(context, this)
        }

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FeaturedCarouselView, 0, 0)
        try {
            backgroundGradientStartKey = typedArray.getString(R.styleable.FeaturedCarouselView_fcvGradientStartColorKey)
            backgroundGradientEndKey = typedArray.getString(R.styleable.FeaturedCarouselView_fcvGradientEndColorKey)
            marginBetweenPagesPixels = typedArray.getDimensionPixelSize(
                R.styleable.FeaturedCarouselView_fcvMarginBetweenPages,
                0
            )
            // Defaults give a 16:9 page when the attributes are absent.
            itemAspectRatioWidth = typedArray.getInteger(R.styleable.FeaturedCarouselView_fcvItemAspectRatioWidth, 16)
            itemAspectRatioHeight = typedArray.getInteger(R.styleable.FeaturedCarouselView_fcvItemAspectRatioHeight, 9)
        } finally {
            // Recycled in finally so the typed array is released even if a read throws.
            typedArray.recycle()
        }
        // Registers the two gradient keys with the themed base class alongside its own keys.
        additionalKeysToMonitor = setOf(backgroundGradientStartKey, backgroundGradientEndKey)
    }

    /**
     * Both colours are required, and getColorOrThrow throws with the given message when either is
     * missing. The background must be a RotateDrawable wrapping a GradientDrawable, otherwise the
     * casts throw ClassCastException.
     */
    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        val backgroundGradientStart =
            map[backgroundGradientStartKey].getColorOrThrow("missing background gradient start", backgroundGradientStartKey)
        val backgroundGradientEnd =
            map[backgroundGradientEndKey].getColorOrThrow("missing background gradient end", backgroundGradientEndKey)
        val background = this.background
        val gradientDrawable = ((background as RotateDrawable).drawable as GradientDrawable)
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        gradientDrawable.colors = intArrayOf(backgroundGradientStart, backgroundGradientEnd)
    }

    /**
     * Re-applies the current result, which is an empty list until setFeatured runs, so the buttons
     * stay hidden.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        update(pagerAdapter.featuredCarouselResult)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        peekMarginPixelsPortrait = resources.getDimensionPixelSize(R.dimen.featuredCarouselPeekMarginPortrait)
        peekMarginPixelsLandscape = resources.getDimensionPixelSize(R.dimen.featuredCarouselPeekMarginLandscape)
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).swipeEnabled = true
        // Pages are allowed to draw inside the pager's side padding, which is how the neighbours
        // peek in.
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).clipToPadding = false
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).adapter = pagerAdapter
        // At the last position it wraps to 0 without animation. For example, with 3 items the
        // count is 90, so position 89 goes to 0. If there is no adapter, pageCount falls back to
        // 1.
        findViewById<FrameLayout>(R.id.nextFeaturedPage).setOnClickListener {
            val pageCount = findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).adapter?.count ?: 1
            if (findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).currentItem >= pageCount - 1) {
                findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(0, false)
            } else {
                findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).currentItem + 1)
            }
        }
        // Mirror of the next button: from position 0 it jumps without animation to the last
        // position.
        findViewById<FrameLayout>(R.id.previousFeaturedPage).setOnClickListener {
            if (findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).currentItem == 0) {
                val pageCount = findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).adapter?.count ?: 1
                findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(pageCount - 1, false)
            } else {
                findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).currentItem - 1)
            }
        }
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).addOnPageChangeListener(object:
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // State 0 is SCROLL_STATE_IDLE. With 3 items the count is 90 and the middle is 45,
                // which is a multiple of 3, so position 50 (item 2) becomes 45 + 2 = 47, showing
                // the same item without a visible jump.
                if (state == 0) {
                    // Jump back to the equivalent page near the middle so the carousel can keep looping
                    val actualIndex = findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).currentItem % pagerAdapter.featuredCarouselResult.items.size
                    findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(
                        pagerAdapter.count / 2 + actualIndex,
                        false
                    )
                    // The buttons work again only once scrolling is idle.
                    findViewById<FrameLayout>(R.id.nextFeaturedPage).isEnabled = true
                    findViewById<FrameLayout>(R.id.previousFeaturedPage).isEnabled = true
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // Disabled while an animation settles so clicks cannot queue further page
                    // changes mid-scroll.
                    findViewById<FrameLayout>(R.id.nextFeaturedPage).isEnabled = false
                    findViewById<FrameLayout>(R.id.previousFeaturedPage).isEnabled = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
        // Hidden until update() finds more than one item.
        ViewHelper.show(findViewById<FrameLayout>(R.id.nextFeaturedPage), false)
        ViewHelper.show(findViewById<FrameLayout>(R.id.previousFeaturedPage), false)
    }

    /**
     * An equal result is ignored, which keeps the current page. Otherwise the pager starts at
     * count / 2, which maps to item 0 (4 items: count 120, position 60, 60 % 4 = 0).
     */
    fun setFeatured(featuredCarouselResult: FeaturedCarouselResult) {
        if (pagerAdapter.featuredCarouselResult == featuredCarouselResult) {
            return
        }
        update(featuredCarouselResult)
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setCurrentItem(pagerAdapter.count / 2, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only orientation, layout or screen-size differences lead to an update; other changes
        // such as locale are ignored.
        val diff = newConfig.diff(lastConfiguration)
        lastConfiguration = Configuration(newConfig)
        if (diff and (ActivityInfo.CONFIG_ORIENTATION or ActivityInfo.CONFIG_SCREEN_LAYOUT or ActivityInfo.CONFIG_SCREEN_SIZE or ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) != 0) {
            // Posted, so update runs on a later main-thread pass instead of inside the
            // configuration callback.
            this.post {
                update(pagerAdapter.featuredCarouselResult)
            }
        }
    }

    private fun update(featuredCarouselResult: FeaturedCarouselResult) {
        // The adapter has to hold the new result before notifyDataSetChanged so getCount and
        // instantiateItem read it.
        pagerAdapter.featuredCarouselResult = featuredCarouselResult
        // Repeat the items so the pager can be scrolled endlessly in both directions
        pagerAdapter.fakeCountMultiple = if (featuredCarouselResult.items.size > 1) 30 else 1
        pagerAdapter.notifyDataSetChanged()
        ViewHelper.show(findViewById<FrameLayout>(R.id.nextFeaturedPage), featuredCarouselResult.items.size > 1)
        ViewHelper.show(findViewById<FrameLayout>(R.id.previousFeaturedPage), featuredCarouselResult.items.size > 1)
        // Chooses landscape when the display is wider than it is tall. With no display (not
        // attached), it uses the smaller of the two margins.
        val peekMarginPixels = display?.let {
            val metrics = DisplayMetrics()
            it.getMetrics(metrics)
            if (metrics.widthPixels > metrics.heightPixels) {
                peekMarginPixelsLandscape
            } else {
                peekMarginPixelsPortrait
            }
        } ?: peekMarginPixelsPortrait.coerceAtMost(peekMarginPixelsLandscape)
        // Equal side padding leaves room for the previous and next pages to show.
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).setPadding(peekMarginPixels, 0, peekMarginPixels, 0)
        // The gap between pages is only used when there are neighbours to separate.
        findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).pageMargin = if (featuredCarouselResult.items.size > 1) {
            marginBetweenPagesPixels
        } else {
            0
        }

        // Posted so the buttons have been measured and their widths are non-zero. Each button is
        // centred on the gap between the current page and its neighbour. For example, with peek
        // 48, gap 16 and button width 40, the margin is 48 - 8 - 20 = 20, putting the button's
        // centre at 40, mid-gap.
        post {
            findViewById<FrameLayout>(R.id.previousFeaturedPage).run {
                (layoutParams as FrameLayout.LayoutParams).also { lp ->
                    lp.leftMargin = (peekMarginPixels - marginBetweenPagesPixels / 2f - findViewById<FrameLayout>(R.id.previousFeaturedPage).width / 2f).toInt()
                    lp.rightMargin = 0
                    // START and END are flipped for right-to-left layouts so the previous button
                    // stays physically on the left, where leftMargin applies.
                    lp.gravity = Gravity.CENTER_VERTICAL or if (lp.layoutDirection == LAYOUT_DIRECTION_RTL) {
                        Gravity.END
                    } else {
                        Gravity.START
                    }
                }
                requestLayout()
            }

            findViewById<FrameLayout>(R.id.nextFeaturedPage).run {
                (layoutParams as FrameLayout.LayoutParams).also { lp ->
                    lp.rightMargin = (peekMarginPixels - marginBetweenPagesPixels / 2f - findViewById<FrameLayout>(R.id.nextFeaturedPage).width / 2f).toInt()
                    lp.leftMargin = 0
                    lp.gravity = Gravity.CENTER_VERTICAL or if (lp.layoutDirection == LAYOUT_DIRECTION_RTL) {
                        Gravity.START
                    } else {
                        Gravity.END
                    }
                }
                requestLayout()
            }
        }
    }

    /**
     * Only an exact width lets the height be derived; any other width mode falls back to normal
     * FrameLayout measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        // The height matches one page, which is the content width minus the pager's peek padding,
        // divided by the aspect ratio. For example, 1080 - 96 = 984, and 984 / (16 / 9) = 553.5,
        // truncated to 553.
        val heightSize = ((widthSize - (findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).paddingLeft + findViewById<ConditionalSwipeViewPager>(R.id.featuredPager).paddingRight)) / (itemAspectRatioWidth.toFloat() / itemAspectRatioHeight)).toInt()
        // Own padding is added back so the pager's content area keeps the computed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize + (paddingLeft + paddingRight), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize + (paddingTop + paddingBottom), MeasureSpec.EXACTLY))
    }

    private class MyPagerAdapter : PagerAdapter() {
        /**
         * Starts empty, so the count is 0 and no page is created until a result arrives.
         */
        var featuredCarouselResult = FeaturedCarouselResult(emptyList())
        var fakeCountMultiple = 1

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The modulo maps each repeated position back to its real item. A FeaturedStream is
            // inflated, added to the pager and bound; any other item type gets an empty Space.
            return when (val item = featuredCarouselResult.items[position % featuredCarouselResult.items.size]) {
                is FeaturedStream -> {
                    (LayoutInflater.from(container.context).inflate(
                        R.layout.featured_stream,
                        container,
                        false
                    ) as FeaturedStreamView).also {
                        container.addView(it)
                        it.setFeaturedStream(item)
                    }
                }
                else -> Space(container.context)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * The object returned from instantiateItem is the page view itself, so a direct comparison
         * identifies it.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            // The real item count times the repeat factor, for example 3 × 30 = 90.
            return featuredCarouselResult.items.size * fakeCountMultiple
        }
    }
}

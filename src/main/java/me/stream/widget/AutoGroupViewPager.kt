/*
 * Lays out the item views of an AutoGroupViewAdapter several to a page inside a ViewPager, with an
 * optional TabLayout child acting as the page indicator. A private PagerAdapter builds each page
 * on demand as a horizontal LinearLayout, filling unused slots with Space views. Orientation
 * changes, attachment, adapter replacement and adding or removing the TabLayout all lead into
 * updatePagesForOrientation. That method picks the per-page count, rebuilds the tabs and jumps to
 * the page holding the previously first visible item. The inner adapter is installed in
 * onFinishInflate, so the pager must be inflated before autoGroupViewAdapter is assigned.
 */
package me.stream.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import me.stream.R
import me.stream.util.ViewHelper

import kotlin.math.ceil

/**
 * A view pager that automatically groups views into pages based on a [me.stream.widget.AutoGroupViewAdapter].
 */
class AutoGroupViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Instances of this class automatically group a set of views to generate an individual views
     * for each page.
     */
    private class MyPagerAdapter : PagerAdapter() {
        /**
         * The adapter created by the user. The adapter is tasked with creating individual
         * item views using standard method of notifying that the data set has changed.
         */
        var autoGroupViewAdapter: AutoGroupViewAdapter = AutoGroupViewAdapter(emptyList())
            set(value) {
                field = value
                // Always notifies, even when the same instance is assigned again, so that the
                // pages are rebuilt from the current item list.
                notifyDataSetChanged()
            }

        /**
         * The number of views to display side-by-side on each page.
         */
        var buttonsPerPage = 1
            set(value) {
                // A zero or negative count would break the page arithmetic in getCount and
                // instantiateItem.
                if (value < 1)
                    throw IllegalArgumentException("buttonsPerPage must be >= 1")

                // Equal values are skipped because updatePagesForOrientation assigns this on every
                // call, and each notification rebuilds every page.
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        /**
         * Pixel margin applied to both the start and the end of every item, so two neighbouring
         * items are separated by twice this value.
         */
        var horizontalMarginBetweenViews = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        /**
         * The page object handed to ViewPager is the LinearLayout returned by instantiateItem
         * itself.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val pageView = LinearLayout(container.context).apply {
                orientation = LinearLayout.HORIZONTAL
                dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.horizontal_divider, null)
                setTag(R.id.page_tag, position)
            }

            // With 3 per page, page 2 covers indices 6 to 8; if the adapter has 7 items, index 6
            // is inflated, and 7 and 8 become Space fillers so the last page keeps the same slot
            // widths.
            val pageStartIndex = position * buttonsPerPage
            val pageEndIndex = pageStartIndex + buttonsPerPage
            val viewsToAdd = (pageStartIndex until pageEndIndex)
                .map { if (it < autoGroupViewAdapter.count()) autoGroupViewAdapter.instantiateItem(it) else Space(pageView.context) }

            viewsToAdd.forEach {
                // Zero width with weight 1 gives every slot an equal share of the page width.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f).apply {
                    marginStart = horizontalMarginBetweenViews
                    marginEnd = horizontalMarginBetweenViews
                }
                pageView.addView(it, params)
            }

            container.addView(pageView)
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            (obj as ViewGroup).removeAllViews()
        }

        override fun getCount(): Int {
            // For 7 items at 3 per page this is 7.0 / 3 = 2.33, rounded up to 3 pages; an empty
            // adapter gives 0 pages.
            val pageCount = autoGroupViewAdapter.count().toDouble() / buttonsPerPage
            return ceil(pageCount).toInt()
        }

        /**
         * Reporting every page as changed makes each notifyDataSetChanged destroy and rebuild all
         * pages, which the grouping needs because it depends on buttonsPerPage.
         */
        override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE
    }

    /**
     * The auto group view adapter used by this view pager. See [AutoGroupViewAdapter] for further
     * information about what this is used for.
     */
    var autoGroupViewAdapter: AutoGroupViewAdapter? = null
        set(value) {
            // A null adapter becomes an empty one in the inner adapter, so the page count drops to
            // zero; the cast needs MyPagerAdapter to have been installed by onFinishInflate.
            field = value
            (adapter as MyPagerAdapter).autoGroupViewAdapter = value ?: AutoGroupViewAdapter(emptyList())
            updatePagesForOrientation(resources.configuration.orientation)
        }

    /**
     * If set, the number of items to show on each page in portrait mode.
     */
    var overrideCountPerPagePortrait = 0

    /**
     * If set, the number of items to show on each page in landscape mode.
     */
    var overrideCountPerPageLandscape = 0

    /**
     * Tracks the index of the first visible view. Whenever we change orientation, we then use this
     * to find the correct page.
     */
    private var currentFirstVisibleViewIndex = 0
    /**
     * These three are read once from the AutoGroupViewPager styleable attributes in the init
     * block.
     */
    private val onlyShowTabsWhenMultiplePages: Boolean
    private val enableTabLayout: Boolean
    private var horizontalMarginBetweenViews: Int
    /**
     * The TabLayout child, if there is one, is tracked through addView and removeView.
     */
    private var tabLayout: TabLayout? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePagesForOrientation(newConfig.orientation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePagesForOrientation(resources.configuration.orientation)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The margin read from the layout attributes is copied into the inner adapter when that
        // adapter is created.
        adapter = MyPagerAdapter().apply { horizontalMarginBetweenViews = this@AutoGroupViewPager.horizontalMarginBetweenViews }

        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Maps the selected page back to the adapter position of its first child, so a
                // later orientation change can reopen the page holding that item; a first child
                // without a position tag gives -1, which is raised to 0.
                currentFirstVisibleViewIndex = this@AutoGroupViewPager.children.find { it.getTag(R.id.page_tag) == position }.let {
                    if (it is ViewGroup) {
                        val firstChildIndex = autoGroupViewAdapter?.let { a -> a.positionOfView(it.children.first()) } ?: 0
                        firstChildIndex.coerceAtLeast(0)
                    } else {
                        0
                    }
                }
            }
        })
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)

        // A TabLayout placed inside this pager is adopted as the page indicator, and its enabled
        // state comes from agvpEnableTabLayout.
        if (child is TabLayout) {
            tabLayout = child
            child.isEnabled = enableTabLayout

            // While the pager is detached, onAttachedToWindow runs the same update later.
            if (isAttachedToWindow)
                updatePagesForOrientation(resources.configuration.orientation)
        }
    }

    override fun removeView(view: View) {
        // The reference is cleared first so that later updates no longer touch the TabLayout being
        // removed.
        if (view == tabLayout) {
            tabLayout = null
            if (isAttachedToWindow)
                updatePagesForOrientation(resources.configuration.orientation)
        }

        super.removeView(view)
    }

    init {
        // The defaults are tabs only for multiple pages, the tab layout disabled and no margin.
        val args = context.theme.obtainStyledAttributes(attrs, R.styleable.AutoGroupViewPager, 0, 0)
        try {
            onlyShowTabsWhenMultiplePages = args.getBoolean(R.styleable.AutoGroupViewPager_agvpOnlyShowTabsWhenMultiplePages, true)
            enableTabLayout = args.getBoolean(R.styleable.AutoGroupViewPager_agvpEnableTabLayout, false)
            horizontalMarginBetweenViews = args.getDimensionPixelSize(R.styleable.AutoGroupViewPager_agvpHorizontalMarginBetweenViews, 0)
        } finally {
            // The typed array is recycled even when reading an attribute throws.
            args.recycle()
        }
    }

    private fun updatePagesForOrientation(orientation: Int) {
        val typedAdapter = adapter as MyPagerAdapter
        // This is true only when the index is not -1 and the current page is among the children
        // with at least one view; otherwise the pager falls back to page 0.
        val visibleCount = (currentFirstVisibleViewIndex != -1) &&
            this.children
                .find { child -> child.getTag(R.id.page_tag) == currentItem }
                .let {v -> (v is ViewGroup && v.childCount != 0) }

        // Positive overrides win over the integer resources, and every orientation other than
        // portrait uses the landscape values.
        val perPage = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                if (overrideCountPerPagePortrait > 0)
                    overrideCountPerPagePortrait
                else
                    resources.getInteger(R.integer.autoGroupViewPager_countPerPagePortrait)

            else ->
                if (overrideCountPerPageLandscape > 0)
                    overrideCountPerPageLandscape
                else
                    resources.getInteger(R.integer.autoGroupViewPager_countPerPageLandscape)
        }

        // For example, if the first visible item was index 4 and the new count is 2 per page, the
        // pager opens page 4 / 2 = 2, which starts at item 4.
        val newIndex = visibleCount.let { if (it) (currentFirstVisibleViewIndex / perPage) else 0 }
        typedAdapter.buttonsPerPage = perPage

        tabLayout?.let {
            // The tabs that setupWithViewPager creates are replaced with one tab per page using
            // the custom tab layout.
            it.setupWithViewPager(this, true)
            it.removeAllTabs()

            repeat (typedAdapter.count) { _ ->
                val newTab = it.newTab()
                newTab.setCustomView(R.layout.generic_pager_tab)
                it.addTab(newTab)
            }

            it.clearOnTabSelectedListeners()
            // Tabs are hidden when there is at most one page, unless
            // agvpOnlyShowTabsWhenMultiplePages is false.
            ViewHelper.show(it, typedAdapter.count > 1 || !onlyShowTabsWhenMultiplePages)
        }

        // The jump is made without animation, so the regrouping does not visibly scroll through
        // pages.
        setCurrentItem(newIndex, false)
    }
}

/*
 * Lays out username colors grouped by who may use them, as two linked pagers: a color pager whose
 * pages are rows of up to five color views, and a label pager with one titled page per non-empty
 * group. The setup pass builds the row pages in fixed group order and records two index maps
 * between pages and groups. Each color is enabled only when its cost's currency balance covers the
 * cost. Two page-change listeners then use those maps, guarded by a shared flag, to keep the
 * pagers showing the same group.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import me.stream.R
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.data.product.Cost
import me.stream.data.profile.BalancesData
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTabLayout
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView
import me.stream.widget.TabLayout2

class SubAndGiftModalUsernameColorsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<UsernameColorModeData> {
    /**
     * Rebuilds both pagers from the passed data, forwarding the tap callback and both balances.
     */
    override fun setDisplayValue(t: UsernameColorModeData)
    {
        setupUsernameColors(t.usernameColorsData, t.usernameColorCb, t.sparklesBalance, t.unicornsBalance)
    }

    private fun setupUsernameColors(usernameColorsData: Map<UsernameColors.Group, List<UsernameColor>>,
                                    usernameColorCb: (UsernameColor) -> Unit,
                                    sparkleBalance: Long,
                                    unicornBalance: Long)
    {
        val pages = ArrayList<View>()

        var rowForSection: LinearLayout? = null

        val inflater = LayoutInflater.from(context)

        // Maps a group index (position in groups and in the label pager) to the first color page
        // of that group.
        val pageForGroup = ArrayList<Int>()
        // Maps each color page to its group index. With three OWNER colors and seven USER colors,
        // the pages are 0 (OWNER) and 1, 2 (USER), so pageForGroup is [0, 1] and groupForPage is
        // [0, 1, 1].
        val groupForPage = ArrayList<Int>()
        // Holds the label text of each group that has colors, in the same order as pageForGroup.
        val groups = ArrayList<String>()

        // Groups are visited in this fixed order, so it sets the page order and label order.
        // Missing or empty groups get no page and no label.
        for (group in listOf(UsernameColors.Group.OWNER, UsernameColors.Group.USER, UsernameColors.Group.SUPPORTER, UsernameColors.Group.SUBSCRIBER)) {
            val colors = usernameColorsData[group]
            if (colors != null && colors.isNotEmpty()) {
                // Records the page index before any rows of this group are added, so it points at
                // the group's first page.
                pageForGroup.add(pages.size)

                groups.add(
                        when (group) {
                            UsernameColors.Group.USER -> {
                                resources.getString(R.string.usernameColorGroupUser)
                            }
                            UsernameColors.Group.OWNER -> {
                                resources.getString(R.string.usernameColorGroupOwner)
                            }
                            UsernameColors.Group.SUPPORTER -> {
                                resources.getString(R.string.usernameColorGroupSupporter)
                            }
                            UsernameColors.Group.SUBSCRIBER -> {
                                resources.getString(R.string.usernameColorGroupSubscriber)
                            }
                            else -> continue
                        })

                // Index 0 of each group always starts a fresh row, so rows never mix colors from
                // two groups.
                for ((i, usernameColor) in colors.withIndex()) {
                    // Each page holds a row of up to five colors
                    if (i % 5 == 0) {
                        rowForSection = LinearLayout(context)
                        rowForSection.orientation = LinearLayout.HORIZONTAL
                        rowForSection.dividerDrawable = ResourcesCompat.getDrawable(rowForSection.resources, R.drawable.horizontal_divider, null)
                        pages.add(rowForSection)
                        // Uses the label just added, so this page maps to the current group.
                        groupForPage.add(groups.size - 1)
                    } else if (rowForSection == null) {
                        throw NullPointerException()
                    }

                    val cost: Cost? = usernameColor.cost
                    // A color with no cost, or with a currency other than sparkles or unicorns, is
                    // shown as disabled.
                    val enabled = when {
                        cost != null && cost.currency == BalancesData.Currency.SPARKLES -> sparkleBalance >= cost.cost
                        cost != null && cost.currency == BalancesData.Currency.UNICORNS -> unicornBalance >= cost.cost
                        else -> false
                    }

                    val view = inflater.inflate(R.layout.sub_and_gift_modal_username_color, rowForSection, false) as SubAndGiftModalUsernameColorView

                    view.setColor(usernameColor, enabled, usernameColorCb)

                    // Equal weight 1 with zero width gives each color one share of the row's
                    // width.
                    rowForSection.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f))
                }

                // Pads only the group's last row. With twelve colors, the rows hold 5, 5 and 2,
                // and the last row gets a Space of weight 3, so the two colors keep a fifth of the
                // width each.
                if (rowForSection != null && rowForSection.childCount < 5) {
                    rowForSection.addView(Space(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (5f - rowForSection.childCount.toFloat())))
                }
            }
        }

        val pagerAdapter = MyPagerAdapter(pages.toTypedArray())

        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = pagerAdapter

        findViewById<TabLayout2>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.pager), true)


        // Replaces the tabs with exactly one generic tab per color page, each using the custom tab
        // layout.
        findViewById<TabLayout2>(R.id.tabLayout).removeAllTabs()
        repeat(pagerAdapter.count) {
            findViewById<TabLayout2>(R.id.tabLayout).addTab(findViewById<TabLayout2>(R.id.tabLayout).newTab().also { it.setCustomView(R.layout.generic_pager_tab) })
        }

        findViewById<TabLayout2>(R.id.tabLayout).clearOnTabSelectedListeners()

        ViewHelper.show(findViewById<ViewPager>(R.id.labelPager), true)

        // Its pages are empty placeholder views. It exists to supply the group count and one title
        // per group.
        val adapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = View(context)
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }

            override fun getCount() = groups.size
            override fun getPageTitle(position: Int) = groups[position]
        }

        val labelPager = (findViewById<ViewPager>(R.id.labelPager))
        labelPager.adapter = adapter

        // Gives each label tab that exists the custom label tab layout. getTabAt yields null past
        // the last tab, which skips it.
        repeat(adapter.count) { pageIx ->
            findViewById<ThemedTabLayout>(R.id.labelPagerTabLayout).getTabAt(pageIx)?.let { tab -> tab.setCustomView(R.layout.username_color_label_tab) }
        }

        // Reapply the text colors so the custom tab views pick them up
        val tmp = findViewById<ThemedTabLayout>(R.id.labelPagerTabLayout).tabTextColors
        findViewById<ThemedTabLayout>(R.id.labelPagerTabLayout).tabTextColors = null
        findViewById<ThemedTabLayout>(R.id.labelPagerTabLayout).tabTextColors = tmp

        // Shared by both listeners. Setting currentItem on one pager fires the other pager's
        // listener, and this flag stops that listener from moving the first pager back.
        var skipCallbacks = false

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (skipCallbacks) {
                    return
                }

                skipCallbacks = true

                // Moving within a group's rows leaves the label on that group.
                findViewById<ViewPager>(R.id.labelPager).currentItem = groupForPage[position]

                skipCallbacks = false
            }
        })

        labelPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (skipCallbacks) {
                    return
                }

                skipCallbacks = true

                // Choosing a label jumps to that group's first row page.
                pager.currentItem = pageForGroup[position]

                skipCallbacks = false
            }
        })
    }

    /**
     * Serves a fixed set of prebuilt page views. The same view instance is added on instantiate
     * and removed on destroy, so it can be shown again later.
     */
    private class MyPagerAdapter(pages: Array<out View>) : PagerAdapter() {
        /**
         * Copies the array, so later changes to the caller's array do not alter the pages.
         */
        private val pages = pages.copyOf()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pages.size
        }
    }
}

/*
 * Shows one contest: a two-page pager with the rules view and the leaderboard list, a collapsing
 * header whose text fades as the app bar scrolls, and optional history actions in the toolbar. The
 * injected presenter is bound in onAttachedToWindow and released in onDetachedFromWindow. It
 * pushes state in through setContest, setLeaderboardUsers, the error, waiting and page methods,
 * and gets user actions back. The accent color from applyThemeElements is only used when
 * setContest next builds the header text.
 */
package me.stream.view.contest

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.JvmField

import me.stream.R
import me.stream.core.Injector
import me.stream.data.contest.BaseLeaderboardUser
import me.stream.data.contest.Contest
import me.stream.screen.ContestScreen
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTabLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog
import me.stream.view.LeaderboardAdapter
import me.stream.workarounds.RecyclerViewWorkaround187261

class ContestView : ThemedCoordinatorLayout {

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var presenter: ContestScreen.Presenter

    /**
     * Fallback color, injected outside edit mode; headerAccentTextColor holds this value until
     * applyThemeElements supplies the themed color.
     */
    @field:Named("themeColorMissing")
    @Inject
    @JvmField
    var themeColorMissing: Int = 0

    /**
     * Lazy because the child exists only after inflation; the pager adapter and setContest both
     * use it, so neither may run before onFinishInflate.
     */
    private val contestRulesView by lazy { findViewById<View>(R.id.contestRules) as ContestRulesView }
    /**
     * Read from the contestHeaderAccentTextColorKey XML attribute and used to look up the accent
     * color in the theme map given to applyThemeElements.
     */
    private val headerAccentTextColorKey: String
    private var headerAccentTextColor: Int
    private val leaderboardAdapter: LeaderboardAdapter


    /**
     * Injection must run before headerAccentTextColor is copied from themeColorMissing below, or
     * the copy would take the default 0.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        val styledAttrs = context.theme.obtainStyledAttributes(attributeSet, R.styleable.ContestView, 0, 0)
        try {
            headerAccentTextColorKey = styledAttrs.getString(R.styleable.ContestView_contestHeaderAccentTextColorKey)

        } finally {
            // Recycled in finally so the typed array is released even if reading the attribute
            // throws.
            styledAttrs.recycle()
        }
        headerAccentTextColor = themeColorMissing
        leaderboardAdapter = LeaderboardAdapter()

        // Registers the accent key in the parent's additionalKeysToMonitor set alongside the
        // parent's own keys.
        additionalKeysToMonitor = setOf(
                headerAccentTextColorKey
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.leaderboard).layoutManager = LinearLayoutManager(context)
        // Forces zero offsets for every row, so no spacing is added between leaderboard items.
        findViewById<RecyclerViewWorkaround187261>(R.id.leaderboard).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(0, 0, 0, 0)
            }
        })
        findViewById<RecyclerViewWorkaround187261>(R.id.leaderboard).adapter = leaderboardAdapter
        findViewById<RecyclerViewWorkaround187261>(R.id.leaderboard).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Direction 1 means downward, so this fires on each scroll-state change while the
                // list can go no further down; the presenter may get repeated calls at the end and
                // must tolerate them.
                if (!recyclerView.canScrollVertically(1)) {
                    presenter.scrolledToEnd()
                }
            }
        })

        // Pages are the existing rules and leaderboard views from this layout, returned as they
        // are without being added to container. destroyItem does nothing, so both views stay alive
        // for the pager's lifetime.
        val pagerAdapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    when (position) {
                        0 -> contestRulesView
                        1 -> findViewById<RecyclerViewWorkaround187261>(R.id.leaderboard)
                        else -> throw IllegalArgumentException("no page $position")
                    }

            override fun getCount() = 2

            override fun getPageTitle(position: Int): CharSequence =
                    when (position) {
                        0 -> resources.getString(R.string.rules)
                        1 -> resources.getString(R.string.leaderboard)
                        else -> throw IllegalArgumentException("no page $position")
                    }

            // Identity check works because instantiateItem returns the page view itself as its key
            // object.
            override fun isViewFromObject(view: View, obj: Any) = view == obj

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {}
        }

        findViewById<ThemedTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.pager))
        findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        // Leaderboard row clicks go straight to the presenter, which acts as the adapter's click
        // listener.
        leaderboardAdapter.onUserClickListener = presenter
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.onNavigationIconClicked() }

        val contestHeaderHeight = resources.getDimensionPixelSize(R.dimen.contestHeaderHeight)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The formula reduces to (H + offset − t) / (H − 1.5t), with H the header height
                // and t the toolbar height. Example: H=400, t=100, denominator 250. An offset of 0
                // gives 1.2, clamped to 1. An offset of −175 gives 0.5. An offset of −300 gives 0.
                var alpha = (contestHeaderHeight + verticalOffset + findViewById<ThemedToolbar>(R.id.toolbar).height * 0.5F - findViewById<ThemedToolbar>(R.id.toolbar).height * 1.5f) /
                        (contestHeaderHeight - findViewById<ThemedToolbar>(R.id.toolbar).height * 1.5f)
                if (alpha > 1) alpha = 1.0F
                if (alpha < 0) alpha = 0.0F
                findViewById<LinearLayout>(R.id.topText).alpha = alpha
                // Title alpha is the inverse of the header text alpha: 0.5 gives 127, and a fully
                // faded header gives 255. The title's color is white in every case.
                findViewById<ThemedToolbar>(R.id.toolbar).setTitleTextColor(Color.argb((255 * (1.0F - findViewById<LinearLayout>(R.id.topText).alpha)).toInt(), 255, 255, 255))
            }
        })
    }

    override fun applyThemeElements(themeElements: Map<String, ThemeElement>) {
        super.applyThemeElements(themeElements)

        // Only stores the color; text already built by setContest keeps the old color until
        // setContest is called again.
        headerAccentTextColor = themeElements[headerAccentTextColorKey].getColorOrThrow("missing/broken accent color", headerAccentTextColorKey)
    }

    /**
     * When show is true, the menu is inflated and both history actions get a label, a shadow and a
     * click handler. The regular action's click is bound to its title TextView, and the unlisted
     * one's to the whole action view. When false, the menu is cleared.
     */
    fun showShowContestHistoryButton(show: Boolean, showUnlisted: Boolean) {
        if (show) {
            findViewById<ThemedToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_contest)
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistory).actionView.findViewById<TextView>(R.id.title).setText(R.string.contestHistory)
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistory).actionView.findViewById<TextView>(R.id.title).setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK)
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistory).actionView.findViewById<TextView>(R.id.title).setOnClickListener { presenter.onContestHistoryClicked() }
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistoryUnlisted).actionView.findViewById<TextView>(R.id.title).setText(R.string.contestHistoryUnlisted)
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistoryUnlisted).actionView.findViewById<TextView>(R.id.title).setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK)
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistoryUnlisted).actionView.setOnClickListener { presenter.onContestHistoryUnlistedClicked() }
            // The unlisted action stays in the menu but is only visible when showUnlisted is true.
            findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.actionContestHistoryUnlisted).isVisible = showUnlisted
        } else {
            findViewById<ThemedToolbar>(R.id.toolbar).menu?.clear()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Dropped before super so the presenter releases this view while it is still attached.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * With a null contest, the rules view and adapter receive null, points stays true, the header
     * image is cleared and both texts are empty.
     */
    fun setContest(contest: Contest?) {
        contestRulesView.setContest(contest)
        leaderboardAdapter.contest = contest
        // Points are shown for every contest type except "top-watched"; a null contest also counts
        // as showing points.
        leaderboardAdapter.points = contest?.contestType != "top-watched"
        if (contest?.backgroundImageUrl.isNullOrBlank()) {
            findViewById<ImageView>(R.id.contestHeaderImage).setImageBitmap(null)
        } else {
            // The non-null assertion is reached only when backgroundImageUrl is non-blank, which
            // means contest is non-null.
            picasso.load(contest!!.backgroundImageUrl).into(findViewById<ImageView>(R.id.contestHeaderImage))
        }
        // Formats the ARGB int as eight hex digits and drops alpha. For example, 0xFF3366CC
        // becomes "FF3366CC", then "3366CC". Negative ints still yield eight digits.
        val hexColor = String.format("%08X", headerAccentTextColor).takeLast(6)
        // strong and em tags become font tags in the accent color. Uppercasing runs after the
        // replacement, so it applies to the generated markup as well as the text.
        findViewById<ThemedTextView>(R.id.name).text = Html.fromHtml((contest?.name ?: "")
                .replace("<strong>", "<font color=\"#${hexColor}\">")
                .replace("</strong>", "</font>")
                .replace("<em>", "<font color=\"#${hexColor}\">")
                .replace("</em>", "</font>")
                .toUpperCase(Locale.getDefault()))
        findViewById<ThemedTextView>(R.id.description).text = Html.fromHtml((contest?.description ?: "")
                .replace("<strong>", "<font color=\"#${hexColor}\">")
                .replace("</strong>", "</font>")
                .replace("<em>", "<font color=\"#${hexColor}\">")
                .replace("</em>", "</font>")
                .toUpperCase(Locale.getDefault()))
    }

    fun setLeaderboardUsers(users: List<BaseLeaderboardUser>) {
        // The adapter receives the new list, then postInvalidate requests a redraw, which is safe
        // to call from any thread.
        leaderboardAdapter.users = users

        postInvalidate()
    }

    fun showError(notFound: Boolean) {
        // Reuses an existing error dialog in the container or inflates one. notFound picks the
        // empty or error message, Cancel navigates back and Retry asks the presenter to reload.
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog).let { dialog ->
            dialog.setValues(resources.getString(R.string.bummerErrorHeader),
                    resources.getString(if (notFound) R.string.contestEmpty else R.string.contestError),
                    null,
                    resources.getText(R.string.cancel),
                    resources.getText(R.string.retry),
                    { presenter.onNavigationIconClicked() },
                    { presenter.reload() })
        }
    }

    fun hideError() {
        // Removes every GenericErrorDialog child from the dialog container.
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
    }

    fun showWaiting(show: Boolean) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waitingContest), show)
    }

    fun showRules() {
        // Index 0 matches the rules page in the pager adapter.
        findViewById<ViewPager>(R.id.pager).currentItem = 0
    }

    fun showLeaderboard() {
        // Index 1 matches the leaderboard page in the pager adapter.
        findViewById<ViewPager>(R.id.pager).currentItem = 1
    }

}

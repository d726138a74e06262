/*
 * Hosts the search result grid and its pull-to-refresh indicator, and leaves all loading decisions
 * to the injected SearchResultPresenter. Column counts and the item gap come from styled
 * attributes in the constructor. onFinishInflate builds the grid from them, and later width
 * changes recompute the column width handed to the adapter. The view joins the presenter on attach
 * and leaves it on detach, and the scroll and layout listeners are added and removed at the same
 * points. The presenter calls back into showSearchLoading, showItems and
 * showFollowFailedUserNotVerified, while scrolling to the bottom asks it for the next page.
 */
package me.stream.screen.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.CustomSnackbar
import flow.Flow
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.home.HomeListAdapter
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.workarounds.RecyclerViewWorkaround187261

class SearchResultView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

  @Inject
  lateinit var presenter: SearchResultPresenter
  private val adapter = HomeListAdapter()

  // These values are the defaults: the real values come from an attribute.
  private var gapBetweenItems = 0
  private var fullWidthColumns = 2
  private var midSizedColumns = 2
  private var smallSizedColumns = 1

  init {
    // Injection is skipped when the view is rendered in edit mode.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }

    val a = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.SearchResultView,
      0,
      0,
    )
    try {
      // The defaults match the initial field values.
      gapBetweenItems = a.getDimensionPixelSize(
        R.styleable.SearchResultView_gapBetweenItemsH, 0
      )
      fullWidthColumns =
        a.getInteger(R.styleable.SearchResultView_fullWidthColumns, 2)
      midSizedColumns =
        a.getInteger(R.styleable.SearchResultView_midSizedColumns, 2)
      smallSizedColumns =
        a.getInteger(R.styleable.SearchResultView_smallSizedColumns, 1)
    } finally {
      // The typed array is recycled even if reading an attribute throws.
      a.recycle()
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    val list: RecyclerViewWorkaround187261 = findViewById(R.id.list)
    list.adapter = adapter
    // The grid has fullWidthColumns spans per row, and the span lookup receives all three column
    // counts.
    val lm = GridLayoutManager(context, fullWidthColumns)
    lm.spanSizeLookup = adapter.MySpanSizeLookup(
      fullWidthColumns,
      midSizedColumns,
      smallSizedColumns,
    )
    list.layoutManager = lm
    val refresh: SwipeRefreshLayout = findViewById(R.id.refresh)
    val colors = this.resources.getIntArray(R.array.refresh_colors)
    refresh.setColorSchemeColors(*colors)
    refresh.setOnRefreshListener { presenter.refresh() }
    // Pull-to-refresh stays off until showSearchLoading or showItems first turns it on.
    refresh.isEnabled = false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.takeView(this)
    val list: RecyclerViewWorkaround187261 = findViewById(R.id.list)
    list.addOnScrollListener(onScrollListener)
    addOnLayoutChangeListener(onLayoutChangeListener)
  }

  override fun onDetachedFromWindow() {
    val list: RecyclerViewWorkaround187261 = findViewById(R.id.list)
    list.removeOnScrollListener(onScrollListener)
    removeOnLayoutChangeListener(onLayoutChangeListener)
    // The presenter is dropped, which disposes any running load, before the view itself detaches.
    presenter.dropView(this)
    super.onDetachedFromWindow()
  }

  fun setSearchParameters(
    term: String,
    searchResultType: SearchResultType,
    myUserSlug: String?,
  ): Boolean {
    adapter.myUserSlug = myUserSlug
    return presenter.setSearchParameters(term, searchResultType)
  }

  fun showSearchLoading() {
    val refresh: SwipeRefreshLayout = findViewById(R.id.refresh)
    refresh.isRefreshing = true
    refresh.isEnabled = true
  }

  fun showItems(items: List<SearchResultItem>) {
    val refresh: SwipeRefreshLayout = findViewById(R.id.refresh)
    refresh.isRefreshing = false
    refresh.isEnabled = true
    adapter.setItems(items) { presenter.refresh() }
  }

  fun setItemClickCallback(cb: (View, SearchResultItem) -> Unit) {
    adapter.itemClickCallback = cb
  }

  fun setFollowFailedUserNotVerifiedCallback(cb: () -> Unit) {
    adapter.followFailedUserNotVerifiedCallback = cb
  }

  fun showFollowFailedUserNotVerified() {
    CustomSnackbar.make(
        this,
        R.string.errorFailedToFollowNotVerified,
        CustomSnackbar.LENGTH_LONG
      )
      .setAction(
        R.string.errorFailedToFollowNotVerifiedGoToAccount,
        object : OnClickListener {
          override fun onClick(v: View) {
            // The snackbar action opens the account screen through this view's Flow.
            Flow.get(this@SearchResultView).set(ModifyAccountScreen())
          }
        },
      )
      .show()
  }

  private val onScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      // This is true once the list cannot scroll further down; the presenter ignores the call
      // while a load runs or when no next page is kept.
      if (recyclerView.canScrollVertically(1).not()) {
        presenter.scrolledToEnd()
      }
    }
  }
  private val onLayoutChangeListener = object : OnLayoutChangeListener {
    override fun onLayoutChange(
      v: View?,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int,
    ) {
      // Only horizontal changes matter, since the column width depends on the width alone.
      if (oldLeft != left || oldRight != right) {
        val list: RecyclerViewWorkaround187261 = findViewById(R.id.list)
        // Example: right minus left of 1080, a gap of 16, fullWidthColumns 4 and midSizedColumns 2
        // give (1080 - 32) / 2 = 524. Posting runs the update later on the UI thread rather than
        // inside the layout callback.
        list.post {
          // Width left after the gaps on both edges, split by the number of mid-sized items per row.
          adapter.columnWidth =
            (
              (
                (right - left - this@SearchResultView.gapBetweenItems * 2) /
                  (fullWidthColumns / midSizedColumns)
                )
              )
        }
      }
    }
  }
}

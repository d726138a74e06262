/*
 * Connects a search screen's toolbar, text field, pull-to-refresh wrapper and grid list to an
 * injected presenter. Styled attributes set the item gap and column counts during construction.
 * onFinishInflate configures the grid, spacing and listeners that do not depend on attachment.
 * onAttachedToWindow registers the view with the presenter and adds the text, scroll and layout
 * listeners, and onDetachedFromWindow removes them before dropping the view. The presenter pushes
 * state back through the public show and set methods.
 */
package me.stream.view.search

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.CustomSnackbar
import com.google.android.material.snackbar.Snackbar

import flow.Flow

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Topic
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.SearchScreen
import me.stream.screen.home.HomeListAdapter
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.KeyboardHider
import me.stream.util.StringUtil
import me.stream.util.ViewHelper
import me.stream.workarounds.RecyclerViewWorkaround187261

class SearchScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {
    internal val adapter = HomeListAdapter()
    /**
     * Defaults here are overwritten by styled attributes in init; fullWidthColumns becomes the
     * grid's span count, and all three counts feed the span size lookup.
     */
    internal var fullWidthColumns = 2
    internal var midSizedColumns = 2
    private var smallSizedColumns = 1

    @Inject lateinit var presenter: SearchScreen.Presenter
    @Inject lateinit var keyboardHider: KeyboardHider
    // Recomputes the column width whenever the horizontal bounds change
    private val onLayoutChangeListener = object : OnLayoutChangeListener {
        // Example: left 0, right 1080, gap 16, fullWidthColumns 4, midSizedColumns 2 gives a
        // divisor of 4 / 2 = 2 and a width of (1080 - 32) / 2 = 524; with both counts at 2 the
        // divisor is 1 and the width is 1048.
        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (oldLeft != left || oldRight != right) {
                // Posting to the list runs the assignment after the current layout pass has
                // finished, not inside it.
                findViewById<RecyclerViewWorkaround187261>(R.id.list).post(object : Runnable {
                    override fun run() {
                        adapter.columnWidth = (right - left - gapBetweenItems * 2) / (fullWidthColumns / midSizedColumns)
                    }
                })
            }
        }
    }
    private val onScrollListener = MyOnScrollListener()
    /**
     * Used as the per-side item offset, as the list padding, and subtracted twice from the width
     * above.
     */
    internal var gapBetweenItems: Int = 0
    /**
     * Held in a field so the same instance added on attach can be removed on detach.
     */
    private val textChangedListener: TextWatcher

    init {
        // In the layout editor nothing is injected, so presenter and keyboardHider stay
        // uninitialized there and later code guards on isInEditMode too.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Indices 0 to 3 are positional within the SearchScreenView styleable; missing values fall
        // back to 0, 2, 2 and 1. recycle runs in finally even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SearchScreenView, 0, 0).apply {
            try {
                gapBetweenItems = getDimensionPixelSize(0, 0)
                fullWidthColumns = getInteger(1, 2)
                midSizedColumns = getInteger(2, 2)
                smallSizedColumns = getInteger(3, 1)
            } finally {
                recycle()
            }
        }

        textChangedListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit is forwarded immediately; the view does no debouncing.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onSearchInputTextChanged(text.toString())
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                presenter.goBack(this@SearchScreenView)
            }
        })

        findViewById<RecyclerViewWorkaround187261>(R.id.list).apply {
            adapter = this@SearchScreenView.adapter
            val manager = GridLayoutManager(this@SearchScreenView.context, fullWidthColumns).apply {
                spanSizeLookup = this@SearchScreenView.adapter.MySpanSizeLookup(fullWidthColumns, midSizedColumns, smallSizedColumns)
            }
            layoutManager = manager
        }
        // Each item gets the gap on all four sides and the list gets the same padding, so with a
        // gap of 8 neighbouring items sit 16 apart and outer items sit 16 from the list edge.
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = gapBetweenItems
                outRect.top = gapBetweenItems
                outRect.right = gapBetweenItems
                outRect.bottom = gapBetweenItems
            }
        })
        findViewById<RecyclerViewWorkaround187261>(R.id.list).setPadding(gapBetweenItems, gapBetweenItems, gapBetweenItems, gapBetweenItems)

        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(*resources.getIntArray(R.array.refresh_colors))
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A swipe passes false, while the adapter callback in showSearchResult passes
                // true.
                presenter.refresh(false)
            }
        })

        findViewById<ThemedEditText>(R.id.searchInput).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returns true only for the search action so that event is consumed; any other action
            // returns false and falls through to default handling.
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?) = when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    keyboardHider.hide(this@SearchScreenView)
                    presenter.onSearchInputSubmit(findViewById<ThemedEditText>(R.id.searchInput).text.toString())
                    true
                }
                else -> false
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Stops here in the layout editor because the presenter was never injected.
        if (isInEditMode) { return }

        // The presenter gets the view before existing text is replayed below, so that call reaches
        // a presenter that already holds this view.
        presenter.takeView(this)
        findViewById<ThemedEditText>(R.id.searchInput).addTextChangedListener(textChangedListener)
        // Text already in the field when attaching is resent; blank text is not.
        if (!StringUtil.isBlank(findViewById<ThemedEditText>(R.id.searchInput).text)) {
            presenter.onSearchInputTextChanged(findViewById<ThemedEditText>(R.id.searchInput).text.toString())
        }
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(onScrollListener)
        addOnLayoutChangeListener(onLayoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        findViewById<ThemedEditText>(R.id.searchInput).removeTextChangedListener(textChangedListener)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).removeOnScrollListener(onScrollListener)
        removeOnLayoutChangeListener(onLayoutChangeListener)
        // Listeners are removed first so no callback reaches the presenter after dropView.
        if (!isInEditMode) { presenter.dropView(this) }

        super.onDetachedFromWindow()
    }

    fun showSearchLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
    }

    fun showSearchResult(items: List<SearchResultItem>) {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        // The completion flag is ignored; every completion asks the presenter to refresh with
        // true.
        adapter.setItems(items, object : Function1<Boolean, Unit> {
            override fun invoke(success: Boolean) {
                presenter.refresh(true)
            }
        })
    }

    /**
     * Also clears the refresh indicator, like showSearchResult.
     */
    fun setMe(myUserSlug: String?) {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        adapter.myUserSlug = myUserSlug
    }

    /**
     * A null term shows the free text input with no title; otherwise the input is hidden and the
     * title is the topics string for TOPIC, else screenTitle, with a blank title becoming null.
     */
    fun setInitialSearchParameters(term: String?, searchResultType: SearchResultType?, screenTitle: String?) {
        if (term == null) {
            ViewHelper.show(findViewById<ThemedEditText>(R.id.searchInput), true)
            findViewById<ThemedToolbar>(R.id.toolbar).setTitle(null)
        } else {
            ViewHelper.show(findViewById<ThemedEditText>(R.id.searchInput), false)
            findViewById<ThemedToolbar>(R.id.toolbar).setTitle(if (searchResultType == SearchResultType.TOPIC)
                resources.getString(R.string.topics)
            else
                screenTitle?.let { if (!it.isBlank()) it else null })
        }

        // Stored even when null; a null term or type stops the scroll listener from reporting the
        // end of the list.
        onScrollListener.term = term
        onScrollListener.searchResultType = searchResultType
    }

    fun setItemClickCallback(cb: (View, SearchResultItem) -> Unit) { adapter.itemClickCallback = cb }
    fun setTopicClickCallback(cb: (View, Topic) -> Unit) { adapter.topicClickCallback = cb }
    fun setFollowFailedUserNotVerifiedCallback(cb: () -> Unit) { adapter.followFailedUserNotVerifiedCallback = cb }

    fun focusOnSearchInput() {
        // Focus and the soft keyboard are requested 100 ms later rather than at once.
        postDelayed(object : Runnable {
            override fun run() {
                findViewById<ThemedEditText>(R.id.searchInput).requestFocus()
                (this@SearchScreenView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(findViewById<ThemedEditText>(R.id.searchInput), InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100)
    }

    fun showFollowFailedUserNotVerified() {
        CustomSnackbar.make(this, R.string.errorFailedToFollowNotVerified, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.errorFailedToFollowNotVerifiedGoToAccount, object : OnClickListener {
                override fun onClick(view: View) {
                    // Navigates through Flow to the account screen from the snackbar action.
                    Flow.get(this@SearchScreenView).set(ModifyAccountScreen())
                }
            })
            show()
        }
    }

    private inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        var term: String? = null
        var searchResultType: SearchResultType? = null
        /**
         * canScrollVertically(1) is false once nothing remains below, and it stays false while the
         * list sits at the bottom, so onScrolledToEnd can run on each scroll callback there.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            searchResultType?.let { searchResultType ->
                term?.let { term ->
                    if (!recyclerView.canScrollVertically(1)) {
                        presenter.onScrolledToEnd(term, searchResultType)
                    }
                }
            }
        }
    }
}

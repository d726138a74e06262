/*
 * Hosts a pull-to-refresh archive list and passes user actions to ArchivesPagePresenter, which
 * pushes rows back through setItems. The presenter is injected at construction and bound to this
 * view while it is attached to a window. The list, its adapter, the divider and the refresh
 * listener are wired in onFinishInflate. Theme changes rebuild the divider in the outline colour.
 */
package me.stream.screen.stream

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.SearchResultItem
import me.stream.screen.home.HomeListAdapter
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.view.DividerItemDecoration
import me.stream.workarounds.RecyclerViewWorkaround187261

class ArchivesPageView(context: Context, attrs: AttributeSet) :
        ThemedCoordinatorLayout(context, attrs) {
    /**
     * Injection is skipped in edit mode, so any call that reaches the presenter there would fail
     * on the uninitialised lateinit.
     */
    @Inject lateinit var presenter: ArchivesPagePresenter

    private val adapter = HomeListAdapter()
    private val myOnScrollListener = MyOnScrollListener()
    /**
     * Keeps the themed colour in case a theme arrives before inflation, so onFinishInflate can
     * build the first divider with it.
     */
    private var dividerColor = Color.WHITE
    private var dividerDecoration: DividerItemDecoration? = null

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Names the theme key this layout reads in applyThemeElements for the divider colour.
        additionalKeysToMonitor = setOf("color-primary-outline")

        // view type 7 uses the archive list item layout
        adapter.setOverrideLayoutIdForType(7, R.layout.stream_archive_list_item)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
    }

    /**
     * The presenter is dropped before the superclass detaches, so its pending load is disposed
     * while the view still exists.
     */
    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val list = findViewById<RecyclerViewWorkaround187261>(R.id.list)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
        list.addOnScrollListener(myOnScrollListener)

        // The decoration is kept in a field so that a later theme change can remove exactly this
        // instance.
        val decoration = DividerItemDecoration(ColorDrawable(dividerColor), false, false)
        list.addItemDecoration(decoration)
        dividerDecoration = decoration

        val refresh = findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener {
            presenter.refresh()
        }

        refresh.setColorSchemeColors(*resources.getIntArray(R.array.refresh_colors))
    }

    override fun applyThemeElements(theme: Map<String, ThemeElement>) {
        super.applyThemeElements(theme)
        // When the outline key is missing, the colour falls back to white.
        dividerColor = theme["color-primary-outline"]?.color ?: Color.WHITE
        val oldDecoration = dividerDecoration
        // If inflation has not happened yet, only the colour is stored, and onFinishInflate
        // applies it.
        if (oldDecoration != null) {
            val list = findViewById<RecyclerViewWorkaround187261>(R.id.list)
            list.removeItemDecoration(oldDecoration)
            val newDecoration = DividerItemDecoration(ColorDrawable(dividerColor), false, false)
            list.addItemDecoration(newDecoration)
            dividerDecoration = newDecoration
        }
    }

    fun setUser(userSlug: String, clientSlug: String, myUserSlug: String?, myArchiveList: Boolean) {
        presenter.setUser(userSlug, clientSlug, myArchiveList)
        // myUserSlug goes to the adapter only, while the presenter receives the list-ownership
        // flag.
        adapter.myUserSlug = myUserSlug
    }

    fun setItems(items: List<SearchResultItem>) {
        // Any new result, including an error row, stops the refresh spinner started by a pull.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        // The adapter is given a callback that reloads through presenter.refresh.
        adapter.setItems(items) {
            presenter.refresh()
        }
    }

    fun setItemClickCallback(cb: (View, SearchResultItem) -> Unit) {
        adapter.itemClickCallback = cb
    }

    private inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) is false once the list cannot move further down. This fires
            // on every scroll event at the bottom, and the presenter ignores repeats while a load
            // is pending.
            if (!recyclerView.canScrollVertically(1)) {
                presenter.scrolledToEnd()
            }
        }
    }
}

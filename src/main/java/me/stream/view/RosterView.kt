package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import me.stream.R
import me.stream.chat.roster.Roster
import me.stream.chat.roster.RosterActor
import me.stream.core.Injector
import me.stream.screen.RosterPresenter
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * The roster list of a chat room, one filter at a time. ChatUserListView inflates it from the
 * roster layout into its content frame; the presenter loads the pages and this view shows them
 * with a trailing row that tells whether the list is complete, empty or failed.
 */
class RosterView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    @Inject
    lateinit var presenter: RosterPresenter

    private val adapter = RosterAdapter()
    private val onScrollListener = OnScrolledToEndListener()

    init {
        // The layout editor has no injector, so presenter stays unset there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
        adapter.retryCallback = { presenter.refresh(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(onScrollListener)
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
            findViewById<RecyclerViewWorkaround187261>(R.id.list).removeOnScrollListener(onScrollListener)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Shows the roster of the given filter; a click on an actor goes to callback, none when it is
     * null.
     */
    fun setup(filter: Roster.Filter, callback: ((RosterActor) -> Unit)?) {
        adapter.callback = callback
        presenter.setup(filter, this)
    }

    /**
     * The items are every actor loaded so far; the trailing row stays blank until the presenter
     * tells whether more follow.
     */
    fun setItems(items: List<RosterActor>) {
        adapter.setItems(items)
        adapter.endItemType = RosterAdapter.BLANK
    }

    fun showLoadingFirstPage() {
        adapter.endItemType = RosterAdapter.BLANK
    }

    fun showListComplete() {
        // The adapter turns COMPLETED into COMPLETED_EMPTY when there are no actors.
        adapter.endItemType = RosterAdapter.COMPLETED
    }

    fun showListFailure() {
        // With no actors the failure row offers a retry; otherwise the loaded actors stay above it.
        adapter.endItemType = if (adapter.items.isEmpty()) {
            RosterAdapter.FAILED_EMPTY
        } else {
            RosterAdapter.FAILED
        }
    }

    // asks the presenter for the next page once the list can no longer scroll down
    private inner class OnScrolledToEndListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!recyclerView.canScrollVertically(1)) {
                presenter.scrolledToEnd(this@RosterView)
            }
        }
    }
}

/*
 * Shows a paged list of incomplete purchases that the presenter fills through four calls:
 * showLoadingFirstPage, setItems, showListFailure and showListComplete. Each call sets the
 * adapter's end-row type, and the hasItems flag decides which variant is picked. The presenter is
 * injected in init, wired to the adapter and buttons in onFinishInflate, and registered with
 * takeView on attach and dropView on detach. A scroll listener exists only while the view is
 * attached and reports reaching the bottom to the presenter. In edit mode every override returns
 * early, so the presenter is never touched.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.screen.SparkleBlockIncompletePurchaseListScreen
import me.stream.util.ViewHelper
import me.stream.workarounds.RecyclerViewWorkaround187261

class SparkleBlockIncompletePurchaseListScreenView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    /**
     * Injected in init, before onFinishInflate reads it as the adapter callback, so that order
     * must hold.
     */
    @Inject lateinit var presenter: SparkleBlockIncompletePurchaseListScreen.Presenter
    private val adapter = SparkleBlockIncompletePurchaseListAdapter()
    private val myOnScrollListener = MyOnScrollListener()

    /**
     * True only when the last list passed to setItems was non-empty; it picks between the end-row
     * variants on failure and completion.
     */
    private var hasItems = false

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
        adapter.callback = presenter

        // Tapping the error overlay and pressing the cancel button both lead to cancelLoad.
        findViewById<FrameLayout>(R.id.errorLoadingPurchases).setOnClickListener { presenter.cancelLoad() }
        findViewById<Button>(R.id.cancelLoad).setOnClickListener { presenter.cancelLoad() }
        findViewById<Button>(R.id.retryLoad).setOnClickListener { presenter.refresh() }

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_arrow_button)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { presenter.onNavigationIconClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return

        // Added here and removed in onDetachedFromWindow, so the listener is registered once for
        // each attached period.
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(myOnScrollListener)

        // Registered last, so any calls the presenter makes right away find the list already
        // wired.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (isInEditMode) return super.onDetachedFromWindow()
        // The view is dropped before the listener is removed and before the base class detaches.
        presenter.dropView(this)

        findViewById<RecyclerViewWorkaround187261>(R.id.list).removeOnScrollListener(myOnScrollListener)
        super.onDetachedFromWindow()
    }

    /**
     * If rows are showing, the failure becomes a FAILED end row under them. If the first page
     * fails, hasItems is false, so the end row goes blank and the full-screen error overlay is
     * shown instead.
     */
    fun showListFailure() {
        if (hasItems) {
            adapter.endItemType = SparkleBlockIncompletePurchaseListAdapter.FAILED
        } else {
            adapter.endItemType = SparkleBlockIncompletePurchaseListAdapter.BLANK
            ViewHelper.show(findViewById<FrameLayout>(R.id.errorLoadingPurchases), true)
        }
    }

    fun showLoadingFirstPage() {
        // The list is cleared here, so hasItems is reset until the next setItems.
        hasItems = false
        adapter.setItems(emptyList())
        adapter.endItemType = SparkleBlockIncompletePurchaseListAdapter.BLANK
        ViewHelper.show(findViewById<FrameLayout>(R.id.errorLoadingPurchases), false)
    }

    fun setItems(list: List<SparkleBlockPurchaseData>) {
        // An empty list still sets the end row to MORE. The row stays that way until
        // showListComplete or showListFailure replaces it.
        hasItems = list.isNotEmpty()
        adapter.setItems(list)
        adapter.endItemType = SparkleBlockIncompletePurchaseListAdapter.MORE
    }

    fun showListComplete() {
        // Example: setItems(emptyList()) followed by showListComplete gives COMPLETED_EMPTY, while
        // one or more items gives COMPLETED.
        adapter.endItemType = if (hasItems) {
                SparkleBlockIncompletePurchaseListAdapter.COMPLETED
            } else {
                SparkleBlockIncompletePurchaseListAdapter.COMPLETED_EMPTY
            }
    }


    // Asks the presenter for the next page once the list can no longer scroll down
    private inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Direction 1 means downward. This check is true on every scroll event while the list
            // sits at the bottom, so scrolledToEnd may be called repeatedly.
            if (!recyclerView.canScrollVertically(1)) {
                presenter.scrolledToEnd()
            }
        }
    }
}

/*
 * Shows a paged list of stream subscriptions and passes user actions to an injected presenter:
 * reaching the end of the list, pull to refresh, the toolbar navigation icon, and retry or cancel
 * in the error dialog. The presenter gets this view in onAttachedToWindow and releases it in
 * onDetachedFromWindow, and in between it calls the show and set methods to update the screen. The
 * private adapter holds the subscriptions plus one trailing row whose type reflects the paging
 * state. The hasItems flag decides whether a failure or completion appears inline or as a dialog
 * or empty state. In edit mode, injection and wiring are skipped.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.subscription.StreamSubscription
import me.stream.screen.StreamSubscriptionListScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.workarounds.RecyclerViewWorkaround187261

class StreamSubscriptionListScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {
    init {
        if (!isInEditMode) {
            // Injection runs in init, so the presenter is set before onFinishInflate or
            // onAttachedToWindow touch it.
            Injector.inject(context, this)
        }
    }

    /**
     * This is never injected in edit mode, so every use of it sits behind an isInEditMode check;
     * otherwise the lateinit access would throw.
     */
    @Inject lateinit var presenter: StreamSubscriptionListScreen.Presenter

    private val adapter = StreamSubscriptionListAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        // Every findViewById call here looks up the same list again; none of the lookups is
        // cached.
        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
        // The next page loads once the list's end is visible.
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once nothing more can scroll downward, so this
                // may fire on each scroll event while the end is visible, not just once.
                if (!recyclerView.canScrollVertically(1)) presenter.scrolledToEnd()
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { presenter.refresh() }
        // The spread operator turns the resource IntArray into the vararg the method expects.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(*resources.getIntArray(R.array.refresh_colors))
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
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
        // dropView runs before super so the presenter lets go of this view while it is still
        // attached.
        if (!isInEditMode) presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Records whether the last list given to setItems was non-empty; showListFailure and
     * showListComplete read it to pick between inline and full-screen states.
     */
    private var hasItems = false

    fun setItems(items: List<StreamSubscription>) {
        hasItems = items.isNotEmpty()
        adapter.items = items
        // After each page arrives, the trailing row shows loading more until showListComplete or
        // showListFailure replaces it.
        adapter.endItemType = StreamSubscriptionListAdapter.MORE
    }

    fun showLoadingFirstPage() {
        hasItems = false
        adapter.items = emptyList()
        adapter.endItemType = StreamSubscriptionListAdapter.BLANK
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        // Removes any error dialog left from an earlier failure before a new first-page load
        // starts.
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
    }

    fun showListFailure() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        // If items are already shown, the failure appears as an inline FAILED row at the bottom;
        // otherwise a blank row plus a dialog appears, where cancel calls cancelLoad and retry
        // calls refresh.
        if (hasItems) {
            adapter.endItemType = StreamSubscriptionListAdapter.FAILED
        } else {
            adapter.endItemType = StreamSubscriptionListAdapter.BLANK

            findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
                    .dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog)
                    .setValues(
                            resources.getString(R.string.errorLoadingStreamSubscriptionList),
                            null,
                            null,
                            resources.getString(R.string.cancel),
                            resources.getString(R.string.retry),
                            { presenter.cancelLoad() },
                            { presenter.refresh() })
        }
    }

    fun showListComplete() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        // For example, an empty first page followed by completion shows the no-subscriptions
        // message instead of the generic completed row.
        adapter.endItemType = if (hasItems) {
            StreamSubscriptionListAdapter.COMPLETED
        } else {
            StreamSubscriptionListAdapter.COMPLETED_EMPTY
        }
    }

    fun showChangePendingForSubscribeStream(streamSubscription: StreamSubscription, isPending: Boolean) {
        adapter.disableUiForStreamSubscription(streamSubscription, isPending)
    }

    fun showChangeRecurFailed() {
        Snackbar.make(this, R.string.error_updateRecurring, Snackbar.LENGTH_LONG).show()
    }

    fun showChangeRecurSuccess() {
        Snackbar.make(this, R.string.successUpdateRecurring, Snackbar.LENGTH_LONG).show()
    }

    private class StreamSubscriptionListAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items = emptyList<StreamSubscription>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var endItemType = BLANK
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Holds the subscriptions with a pending change; matching uses StreamSubscription
         * equality, and a row binds as enabled only when its subscription is absent here.
         */
        private val disableUi = mutableSetOf<StreamSubscription>()

        fun disableUiForStreamSubscription(streamSubscription: StreamSubscription, disable: Boolean) {
            if (disable) {
                disableUi += streamSubscription
            } else {
                disableUi -= streamSubscription
            }

            // indexOf returns -1 when the subscription is not in the current list, so nothing is
            // redrawn; the set is still updated, so a later bind picks up the flag.
            items.indexOf(streamSubscription).let {
                if (it >= 0) {
                    notifyItemChanged(it)
                }
            }
        }

        /**
         * MORE, COMPLETED and BLANK rows are used as inflated and need no binding.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                SUBSCRIPTION -> (holder as GenericViewHolder).view.let {
                    it as StreamSubscriptionView
                    it.setSubscription(items[position], !disableUi.contains(items[position]))
                }

                SUBSCRIPTION_GIFT -> (holder as GenericViewHolder).view.let {
                    it as StreamSubscriptionGiftView
                    it.setSubscription(items[position])
                }

                FAILED -> (holder as GenericViewHolder).itemView.let {
                    it.findViewById<TextView>(R.id.completionMessage)?.visibility = View.GONE
                    it.findViewById<TextView>(R.id.errorMessage)?.setText(R.string.errorLoadingStreamSubscriptionList)
                    // When the list holds exactly one subscription, the failure row takes the full
                    // height; otherwise it wraps its content.
                    it.layoutParams.height = if (items.size == 1) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                COMPLETED_EMPTY -> (holder as GenericViewHolder).itemView.let {
                    it.findViewById<TextView>(R.id.text1)?.setText(R.string.youHaveNoSubscriptions)
                    it.findViewById<TextView>(R.id.text2)?.setText(R.string.youHaveNoSubscriptionsDesc)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                SUBSCRIPTION -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_subscription, parent, false))
                SUBSCRIPTION_GIFT -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stream_subscription_gift, parent, false))
                MORE -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.loading_more2, parent, false))
                COMPLETED -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.generic_list_completed, parent, false))
                COMPLETED_EMPTY -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.no_active_subscriptions, parent, false))
                FAILED -> GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.generic_list_failed, parent, false))
                // BLANK is a bare View with no content, standing in for the trailing row when no
                // status should show.
                BLANK -> GenericViewHolder(View(parent.context))
                else -> throw IllegalArgumentException("no view for view type $viewType")
            }
        }

        override fun getItemCount(): Int {
            // The extra slot is the trailing status row, which is always present; with no items
            // the count is 1 and position 0 shows endItemType.
            return items.size + 1
        }

        override fun getItemViewType(position: Int) = when {
            // For example, with 3 items, positions 0 to 2 choose between gift and normal rows by
            // isSubGift, and position 3 returns endItemType.
            position == items.size -> endItemType
            items[position].isSubGift -> SUBSCRIPTION_GIFT
            else -> SUBSCRIPTION
        }

        /**
         * Row types and end-row types share the one getItemViewType space, so every value here
         * must stay distinct for onCreateViewHolder to choose the right layout.
         */
        companion object {
            const val SUBSCRIPTION = 0
            const val SUBSCRIPTION_GIFT = 1
            const val BLANK = 2
            const val FAILED = 3
            const val COMPLETED = 4
            const val COMPLETED_EMPTY = 5
            const val MORE = 6
        }
    }
}

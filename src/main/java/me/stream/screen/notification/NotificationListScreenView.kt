/*
 * Shows the notification list with pull-to-refresh, a toolbar back button and a popup filter menu.
 * The presenter is taken when the view is attached and dropped when it is detached. The presenter
 * supplies the row callback and the item lists. The view reports refresh, filter choice, back and
 * reaching the bottom back to the presenter. The spinner also signals loading: it stays on until a
 * list with real content arrives.
 */
package me.stream.screen.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import either.Either
import either.Right

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.notification.Notification
import me.stream.data.notification.NotificationList
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.measureUnspecified
import me.stream.view.NotificationListAdapter
import me.stream.view.SyntheticNotification
import me.stream.workarounds.RecyclerViewWorkaround187261

class NotificationListScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {
    @Inject
    lateinit var presenter: NotificationListScreen.Presenter
    /**
     * The adapter is created with the view, but its item callback is set only later, when the
     * presenter calls setItemCallback from onLoad.
     */
    private val notificationListAdapter = NotificationListAdapter()
    /**
     * A single listener instance is kept, so the one added on attach is the same one removed on
     * detach.
     */
    private val myOnScrollListener = MyOnScrollListener()
    /**
     * Holds the filter popup while it is showing and is null otherwise; filter clicks and detach
     * both dismiss it through this field.
     */
    private var popupWindow: PopupWindow? = null

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout editor has no presenter, so wiring is skipped there.
        if (isInEditMode) {
            return
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = notificationListAdapter

        // Pull-to-refresh only asks the presenter to refresh; the spinner is cleared later, in
        // setNotifications.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            presenter.refresh()
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeColors(*resources.getIntArray(R.array.refresh_colors))
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
        findViewById<ThemedToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_notifications)
        val menuItem = findViewById<ThemedToolbar>(R.id.toolbar).menu.findItem(R.id.showFilters)
        // Each tap inflates a new filter layout and popup, so listeners are wired fresh every
        // time.
        menuItem.actionView.setOnClickListener {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.notification_list_type_filter, null, false)
            // Builds the click action for one filter row: it loads that type, sets the toolbar
            // subtitle (null for ALL, otherwise the filter's label) and closes the popup.
            fun setFilter(type: NotificationList.Type, textTitle: Int): OnClickListener {
                return OnClickListener {
                    presenter.setType(type)
                    findViewById<ThemedToolbar>(R.id.toolbar)
                            .subtitle = if (type == NotificationList.Type.ALL) {
                        null
                    } else {
                        resources.getString(textTitle)
                    }
                    popupWindow?.dismiss()
                    popupWindow = null
                }
            }
            // Each triple pairs a row id in the filter layout with the list type it selects and
            // the string shown as the subtitle.
            for ((id, type, textTitle) in arrayOf(
                    Triple(R.id.notificationFilterNone, NotificationList.Type.ALL, R.string.notificationFilterNone),
                    Triple(R.id.notificationFilterNewSubscribers, NotificationList.Type.NEW_SUBSCRIBERS, R.string.notificationFilterNewSubscribers),
                    Triple(R.id.notificationFilterNewFollowers, NotificationList.Type.NEW_FOLLOWERS, R.string.notificationFilterNewFollowers),
                    Triple(R.id.notificationFilterChatMentions, NotificationList.Type.CHAT_MENTIONS, R.string.notificationFilterChatMentions),
                    Triple(R.id.notificationFilterDonations, NotificationList.Type.DONATIONS, R.string.notificationFilterDonations),
                    Triple(R.id.notificationFilterGifts, NotificationList.Type.GIFTS, R.string.notificationFilterGifts),
                    Triple(R.id.notificationFilterReceipts, NotificationList.Type.RECEIPTS, R.string.notificationFilterReceipts),
                    Triple(R.id.notificationFilterEmoticonRatings, NotificationList.Type.EMOTICON_RATINGS, R.string.notificationFilterEmoticonRatings),
                    Triple(R.id.notificationFilterRaffleWinnings, NotificationList.Type.RAFFLE_WINNINGS, R.string.notificationFilterRaffleWinnings)
            )) {
                view.findViewById<ThemedTextView>(id).setOnClickListener(setFilter(type, textTitle))
            }
            // Measures the unattached layout, so its measured width and height can size the popup.
            view.measureUnspecified()
            val window = PopupWindow(view, view.measuredWidth, view.measuredHeight)
            // An outside-touchable, focusable popup takes focus and lets taps outside it close it.
            window.isOutsideTouchable = true
            window.isFocusable = true
            window.showAsDropDown(menuItem.actionView,0, 0)
            popupWindow = window
        }
        // Starts with no subtitle, which matches the ALL filter the presenter loads in onLoad.
        findViewById<ThemedToolbar>(R.id.toolbar).subtitle = null

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        // The scroll listener is added before takeView, which triggers the presenter's onLoad.
        findViewById<RecyclerViewWorkaround187261>(R.id.list).addOnScrollListener(myOnScrollListener)
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // The popup is closed first, so it does not outlive this view.
        popupWindow?.dismiss()
        popupWindow = null
        if (!isInEditMode) {
            // Dropping the view disposes the presenter's subscription before the scroll listener
            // is removed.
            presenter.dropView(this)
            findViewById<RecyclerViewWorkaround187261>(R.id.list).removeOnScrollListener(myOnScrollListener)
        }
        super.onDetachedFromWindow()
    }

    fun setNotifications(notifications: List<Either<Notification, SyntheticNotification>>) {
        // An empty list or a lone "more" placeholder means the list is still loading
        if (notifications.isEmpty() || (
                        notifications.size == 1 &&
                                (notifications.first() as? Right)?.value == SyntheticNotification.MoreNotification
                        )) {
            // For example, a list holding only MoreNotification clears the adapter and turns the
            // spinner on instead of showing a lone placeholder row.
            notificationListAdapter.setItems(emptyList())
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        } else {
            // Any other non-empty list is shown as is and stops the spinner, including one started
            // by pull-to-refresh.
            notificationListAdapter.setItems(notifications)
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
    }

    fun setItemCallback(callback: NotificationItemViewCallback) {
        // The adapter hands this callback to the rows it binds, so their clicks and display events
        // reach the presenter.
        notificationListAdapter.itemCallback = callback
    }

    inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) is false once the list cannot move further down, meaning the
            // user has reached the end of the loaded items.
            if (!recyclerView.canScrollVertically(1)) {
                presenter.scrolledToEnd()
            }
        }
    }

}

/*
 * Hosts a chat user list panel whose content frame shows either a roster view or an ignored-users
 * view, plus a filter button that opens a drop-down popup of roster filters. The injected
 * presenter is bound while the view is attached to a window and receives each filter or
 * ignored-list choice made in the popup. showRoster and showIgnoredUsers swap the content child,
 * relabel the header and close the popup, which is kept in one field so any later call can dismiss
 * it. A custom animated value drives fade, scale and slide for the dialog container.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import javax.inject.Inject
import me.stream.R
import me.stream.chat.roster.Roster
import me.stream.chat.roster.RosterActor
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.util.measureUnspecified
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.RosterView

class ChatUserListView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {
    private var popupWindow: PopupWindow? = null

    @Inject
    lateinit var presenter: ChatUserListPresenter

    init {
        if (!isInEditMode) {
            // Injection is skipped in the layout editor, so presenter stays unassigned there; the
            // attach and detach hooks return early in edit mode because reading a lateinit
            // property before assignment throws.
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Binding on attach and unbinding on detach means the presenter only holds this view while
        // it is in a window.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        presenter.dropView(this)
    }

    fun setCloseCb(closeCb: Function0<Unit>) {
        findViewById<View>(R.id.chatUserListClose).setOnClickListener { closeCb.invoke() }
    }

    /**
     * Configures the filter button and loads the ACTIVE roster at once. A non-null myUserSlug
     * enables the ignored-users entry, enable toggles the filter button, canAuditRoster reveals
     * the moderator, banned and muted filters, and callback is passed to the presenter with each
     * roster choice.
     */
    fun setup(myUserSlug: String?,
              enable: Boolean,
              canAuditRoster: Boolean,
              callback: Function1<RosterActor, Unit>?) {

        if (!enable) {
            // hide the filter button if it isn't enabled
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.chatUserListFilter), false)

            // also dismiss the popup just to make sure
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        } else {
            ViewHelper.show(findViewById<ThemedFrameLayout>(R.id.chatUserListFilter), true)
        }
        // Each click inflates a fresh filter layout and a new PopupWindow, replacing the stored
        // reference; the flags are captured from this setup call, so calling setup again is what
        // changes which entries appear.
        findViewById<ThemedFrameLayout>(R.id.chatUserListFilter).setOnClickListener { view ->
            val filterView = LayoutInflater.from(context).inflate(R.layout.chat_user_filter, null, false)
            if (canAuditRoster) {
                filterView.findViewById<View>(R.id.rosterModerator).apply {
                    setOnClickListener {
                        presenter.onRosterFilterClicked(Roster.Filter.MODERATOR, callback)
                    }
                    visibility = View.VISIBLE
                }
                filterView.findViewById<View>(R.id.rosterBanned).apply {
                    setOnClickListener {
                        presenter.onRosterFilterClicked(Roster.Filter.BANNED, callback)
                    }
                    visibility = View.VISIBLE
                }
                filterView.findViewById<View>(R.id.rosterMuted).apply {
                    setOnClickListener {
                        presenter.onRosterFilterClicked(Roster.Filter.MUTED, callback)
                    }
                    visibility = View.VISIBLE
                }
            } else {
                // do not show moderation roster controls if not moderator
                intArrayOf(R.id.rosterModerator, R.id.rosterBanned, R.id.rosterMuted).forEach { id ->
                    filterView.findViewById<View>(id).visibility = View.GONE
                }
            }
            filterView.findViewById<View>(R.id.rosterActive).setOnClickListener {
                presenter.onRosterFilterClicked(Roster.Filter.ACTIVE, callback)
            }

            // show the ignored user list for this chat if ignore is enabled
            if (myUserSlug != null) {
                filterView.findViewById<View>(R.id.showIgnoredUsers).apply {
                    setOnClickListener {
                        presenter.onIgnoredUsersClicked(myUserSlug)
                    }
                    visibility = View.VISIBLE
                }
            } else {
                filterView.findViewById<View>(R.id.showIgnoredUsers).visibility = View.GONE
            }

            // The popup is sized from the content's measured width and height, so the content is
            // measured with unspecified constraints first; without this both measurements would be
            // 0.
            filterView.measureUnspecified()
            popupWindow = PopupWindow(filterView, filterView.measuredWidth, filterView.measuredHeight).apply {
                // Outside-touchable plus focusable lets a tap outside the popup or the back key
                // close it without a choice being made.
                isOutsideTouchable = true
                isFocusable = true
                showAsDropDown(view, 0, 0)
            }
        }
        presenter.onRosterFilterClicked(Roster.Filter.ACTIVE, callback) // load the active roster by default
    }

    /**
     * Shows the roster for one filter. An existing RosterView child is reused, any IgnoredView is
     * removed, and the roster layout is inflated only when no roster is present, so repeated calls
     * reuse one roster instead of stacking new ones.
     */
    fun showRoster(filter: Roster.Filter, callback: Function1<RosterActor, Unit>?) {
        var rosterView: RosterView? = null
        var ignoredView: IgnoredView? = null

        // find the existing roster and ignored views
        findViewById<FrameLayout>(R.id.chatUserListContent).run {
            (0 until childCount).map { getChildAt(it) }
        }.forEach { child ->
            if (child is RosterView) {
                rosterView = child
            } else if (child is IgnoredView) {
                ignoredView = child
            }
        }

        // remove ignore view, if any
        if (ignoredView != null) {
            findViewById<FrameLayout>(R.id.chatUserListContent).removeView(ignoredView)
        }

        // set up existing or inflate new roster view
        if (rosterView == null) {
            findViewById<FrameLayout>(R.id.chatUserListContent).run {
                val inflated = LayoutInflater.from(this@ChatUserListView.context).inflate(R.layout.roster, this, false)
                addView(inflated)
                // The cast relies on the roster layout's root being a RosterView.
                rosterView = inflated as RosterView
            }
        }

        // label the roster filter
        findViewById<ThemedTextView>(R.id.chatUserListFilterLabel).text = when(filter) {
            // As an expression this when must be exhaustive, so a new filter value needs a label
            // here before it compiles.
            Roster.Filter.ACTIVE -> resources.getString(R.string.rosterAuditActive)
            Roster.Filter.BANNED -> resources.getString(R.string.rosterAuditBanned)
            Roster.Filter.MODERATOR -> resources.getString(R.string.rosterAuditModerator)
            Roster.Filter.MUTED -> resources.getString(R.string.rosterAuditMuted)
        }

        // load the roster
        rosterView!!.setup(filter, callback)

        // close the filter popup
        popupWindow?.dismiss()
    }

    /**
     * Mirrors showRoster for the ignored list: removes any roster child, reuses or inflates a
     * single IgnoredView, relabels the header and loads entries for myUserSlug.
     */
    fun showIgnoredUsers(myUserSlug: String) {
        var rosterView: RosterView? = null
        var ignoredView: IgnoredView? = null

        // find the existing roster and ignored views
        findViewById<FrameLayout>(R.id.chatUserListContent).run {
            (0 until childCount).map { getChildAt(it) }
        }.forEach { child ->
            if (child is RosterView) {
                rosterView = child
            } else if (child is IgnoredView) {
                ignoredView = child
            }
        }

        // remove roster view, if any
        if (rosterView != null) {
            findViewById<FrameLayout>(R.id.chatUserListContent).removeView(rosterView)
        }

        // set up existing or inflate new ignored view
        if (ignoredView == null) {
            findViewById<FrameLayout>(R.id.chatUserListContent).run {
                val inflated = LayoutInflater.from(this@ChatUserListView.context).inflate(R.layout.ignored, this, false)
                addView(inflated)
                ignoredView = inflated as IgnoredView
            }
        }

        // label the ignored user list
        findViewById<ThemedTextView>(R.id.chatUserListFilterLabel).text = resources.getString(R.string.ignoredList)

        // load the ignored user list
        ignoredView!!.setupForUser(myUserSlug)

        // close the filter popup
        popupWindow?.dismiss()
    }

    override var defaultAnimationDurationMs: Long = 0

    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            alpha = value
            // Worked example: value 0 gives alpha 0, scale 0.75 and a downward offset of the full
            // view height; value 0.5 gives scale 0.875 and half the height; value 1 gives full
            // opacity, scale 1 and no offset.
            findViewById<FrameLayout>(R.id.toAnimate).run {
                scaleX = value / 4f + 0.75f
                scaleY = value / 4f + 0.75f
                translationY = (1f - value) * this@ChatUserListView.height
            }
        }
}

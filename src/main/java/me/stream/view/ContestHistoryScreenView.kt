/*
 * Shows the presenter's contest list inside a themed coordinator layout. Injection in init fills
 * presenter, onFinishInflate wires the list and toolbar, and attaching and detaching hand this
 * view to the presenter with takeView and dropView. While attached, the presenter pushes its state
 * through setItems, and row taps and the navigation icon report back to it. In edit mode each of
 * these steps is skipped, so the layout preview only inflates.
 */
package me.stream.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.DateFormat

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.contest.Contest
import me.stream.screen.ContestHistoryScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * Lists past (or unlisted) contests; a tap on one opens it.
 */
class ContestHistoryScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {
    init {
        // The layout preview runs without the injector, so presenter stays unset there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    /**
     * Kotlin throws on any read of this lateinit property before Injector.inject has set it. That
     * is why every use below is behind an isInEditMode check.
     */
    @Inject
    lateinit var presenter: ContestHistoryScreen.Presenter

    /**
     * One adapter lives as long as the view; setItems swaps its list rather than the adapter.
     */
    private val adapter = ContestListAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Returning here keeps the navigation listener, which reads presenter, from being
        // installed in the preview.
        if (isInEditMode) {
            return
        }

        findViewById<RecyclerViewWorkaround187261>(R.id.list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerViewWorkaround187261>(R.id.list).adapter = adapter
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // The presenter may call back into setItems only between this takeView and the dropView in
        // onDetachedFromWindow, which runs before the view leaves the window.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Shows the contests, the spinner while loading, and a message when loading failed or found
     * nothing.
     */
    fun setItems(contests: List<Contest>, loading: Boolean, error: Boolean, unlisted: Boolean) {
        findViewById<ThemedToolbar>(R.id.toolbar).setTitle(if (unlisted) R.string.contestHistoryUnlisted else R.string.contestHistory)
        adapter.items = contests
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), loading)
        val message = findViewById<TextView>(R.id.message)
        if (error) {
            message.setText(R.string.contestError)
        } else {
            message.setText(R.string.contestHistoryEmpty)
        }
        // The message text is set even when hidden. For example, loading=false, error=false and an
        // empty list show the empty text, while loading=true hides the message whatever error is.
        ViewHelper.show(message, !loading && (error || contests.isEmpty()))
    }

    private inner class ContestListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items = emptyList<Contest>()
            set(value) {
                field = value
                // Each assignment rebinds every row, even when the same list is passed again.
                notifyDataSetChanged()
            }

        /**
         * Created once per adapter with the locale current at that time, and reused for every row.
         */
        private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

        /**
         * There is a single view type: every row comes from contest_history_item, not attached to
         * parent because RecyclerView adds it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.contest_history_item, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val contest = items[position]
            // Contest names carry the same markup that ContestView shows.
            holder.itemView.findViewById<TextView>(R.id.name).text = Html.fromHtml(contest.name)
            // The format string gets the start date, then the end date, both in medium style.
            holder.itemView.findViewById<TextView>(R.id.date).text = resources.getString(
                    R.string.contestHistoryDates,
                    dateFormat.format(contest.startDateUTC),
                    dateFormat.format(contest.endDateUTC))
            // The lambda captures this row's contest, and a rebind replaces the listener, so a
            // recycled row reports the contest it now shows.
            holder.itemView.setOnClickListener { presenter.onContestClicked(contest) }
        }

        override fun getItemCount() = items.size
    }
}

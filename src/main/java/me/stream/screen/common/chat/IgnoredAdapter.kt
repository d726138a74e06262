/*
 * Backs a RecyclerView list of ignored usernames, plus one extra row after them whose kind is set
 * through endItemType: a blank view, a completion footer or an error row. Positions below
 * items.size become user rows, or an empty BLANK view once that user has been unignored locally,
 * and the last position always shows the end row. Clicking a user's unignore button hides that row
 * at once and then passes the name to unignoreCallback. A retry button on the FAILED_EMPTY row
 * calls retryCallback. setItems resets the locally unignored names, so a fresh list shows every
 * returned name again.
 */
package me.stream.screen.common.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import me.stream.R
import me.stream.util.replaceAll
import me.stream.view.GenericViewHolder

class IgnoredAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes: USER marks name rows and the rest are end-row kinds, with BLANK also used
     * for users hidden after an unignore click.
     */
    companion object {
        const val USER = 0
        const val COMPLETED = 1
        const val COMPLETED_EMPTY = 2
        const val FAILED = 3
        const val FAILED_EMPTY = 4
        const val BLANK = 5
    }

    var retryCallback: (() -> Unit)? = null
    var unignoreCallback: ((String) -> Unit)? = null

    val items = mutableListOf<String>()
    /**
     * Names hidden after an unignore click; getItemViewType checks membership by value, so every
     * row holding that name turns BLANK.
     */
    val unignoredUsers = mutableListOf<String>()

    fun setItems(input: List<String>) {
        replaceAll(items, input)
        unignoredUsers.clear()
        notifyDataSetChanged()
    }

    var endItemType = BLANK
        set(value) {
            // An empty list finishing as COMPLETED shows the no-results layout instead; FAILED is
            // stored as given, so FAILED_EMPTY has to be set explicitly to get the retry row.
            field = if (items.size == 0 && value == COMPLETED) {
                COMPLETED_EMPTY
            } else {
                value
            }
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size + 1 // always have a final entry
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = when (viewType) {
            USER -> LayoutInflater.from(parent.context).inflate(R.layout.ignored_user, parent, false)
            COMPLETED -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.roster_completed, parent, false)
            COMPLETED_EMPTY -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.roster_no_results, parent, false)
            FAILED -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.roster_error, parent, false)
            FAILED_EMPTY -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_user_list_error_no_results, parent, false)
            BLANK -> View(parent.context)
            else -> throw IllegalArgumentException("no view for view type $viewType")
        }
        return GenericViewHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            USER -> {
                val ignoredUserView = (holder as GenericViewHolder).view as IgnoredUserView
                // The callback is read once at bind time, so a callback assigned later only
                // reaches rows bound after that change.
                val unignoreCallback = unignoreCallback
                if (unignoreCallback != null) {
                    val username = items[position]
                    ignoredUserView.findViewById<FrameLayout>(R.id.unignore).setOnClickListener {
                        // Recorded before the callback runs so the row turns BLANK on this redraw
                        // without waiting for a new list.
                        unignoredUsers.add(username)
                        notifyDataSetChanged()
                        unignoreCallback(username)
                    }
                } else {
                    ignoredUserView.findViewById<FrameLayout>(R.id.unignore).setOnClickListener(null)
                    ignoredUserView.isClickable = false
                }
                ignoredUserView.setUsername(items[position])
            }
            FAILED_EMPTY -> {
                val errorView = (holder as GenericViewHolder).view as ViewGroup
                val retryCallback = retryCallback
                if (retryCallback != null) {
                    errorView.findViewById<View>(R.id.retry).setOnClickListener { retryCallback() }
                } else {
                    errorView.findViewById<View>(R.id.retry).setOnClickListener(null)
                    errorView.findViewById<View>(R.id.retry).isClickable = false
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Example: with items [a, b] there are three rows, and position 2 returns endItemType;
            // if a was unignored, position 0 returns BLANK.
            position == items.size -> endItemType
            unignoredUsers.contains(items[position]) -> BLANK
            else -> USER
        }
    }
}

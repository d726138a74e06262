/*
 * Shows a list of roster actors followed by exactly one trailing row, whose look comes from
 * `endItemType` (blank, completed, no results, error, or error with retry). Callers replace the
 * list with `setItems`, set the click and retry callbacks, and set `endItemType`. `setItems`,
 * `callback` and `endItemType` each force a full rebind. `retryCallback` does not, so a new retry
 * handler only reaches the screen at the next bind.
 */
package me.stream.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.chat.roster.RosterActor

class RosterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes. `ACTOR` is only used for positions below `items.size`; the other codes are
     * only used for the single trailing position.
     */
    companion object {
        val ACTOR: Int = 0
        val COMPLETED: Int = 1
        val COMPLETED_EMPTY: Int = 2
        val FAILED: Int = 3
        val FAILED_EMPTY: Int = 4
        val BLANK: Int = 5
    }

    val items = mutableListOf<RosterActor>()

    fun setItems(input: List<RosterActor>) {
        items.clear()
        items.addAll(input)
        notifyDataSetChanged()
    }

    // this is the callback for when a roster item is clicked
    var callback: ((RosterActor) -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // this is the callback for when the retry button is clicked
    var retryCallback: (() -> Unit)? = null

    // view type of the trailing item shown after the actors
    var endItemType: Int = BLANK
        set(value) {
            // Only `COMPLETED` is remapped, and only against the list size at the moment of
            // assignment. `COMPLETED` with 0 items becomes `COMPLETED_EMPTY`, and a later
            // `setItems` with 3 items keeps the no-results row until `endItemType` is set again.
            // `FAILED` is never turned into `FAILED_EMPTY` here.
            field = if (items.size == 0 && value == COMPLETED) COMPLETED_EMPTY else value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // The extra 1 is the trailing row, so an empty list still yields 1 item, at position 0,
        // rendered as `endItemType`.
        return items.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            ACTOR -> LayoutInflater.from(parent.context).inflate(R.layout.roster_actor, parent, false)
            COMPLETED -> LayoutInflater.from(parent.context).inflate(R.layout.roster_completed, parent, false)
            COMPLETED_EMPTY -> LayoutInflater.from(parent.context).inflate(R.layout.roster_no_results, parent, false)
            FAILED -> LayoutInflater.from(parent.context).inflate(R.layout.roster_error, parent, false)
            FAILED_EMPTY -> LayoutInflater.from(parent.context).inflate(R.layout.chat_user_list_error_no_results, parent, false)
            // A bare `View` fills the trailing slot with no content for `BLANK`.
            BLANK -> View(parent.context)
            else -> throw IllegalArgumentException("no view for view type $viewType")
        }

        // Every type shares `GenericViewHolder`. Binding casts its view back, so the actor
        // layout's root must be a `RosterActorView` and the failed-empty layout's root a
        // `ViewGroup` holding an `R.id.retry` child.
        return GenericViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        when (viewType) {
            ACTOR -> {
                val actorView = (holder as GenericViewHolder).view as RosterActorView;

                val callback = this.callback
                if (callback != null) {
                    actorView.setOnClickListener {
                        // The item is read by the bound position when the click happens, not when
                        // the listener is made.
                        callback(items[position])
                    }
                } else {
                    actorView.setOnClickListener(null)
                    // Setting a listener makes a view clickable, and clearing it does not undo
                    // that. Without this line a recycled row would still react to touches.
                    actorView.isClickable = false
                }

                actorView.setActor(items[position])
            }

            // Only `FAILED_EMPTY` wires the retry button. `FAILED`, `COMPLETED`, `COMPLETED_EMPTY`
            // and `BLANK` rows get no binding.
            FAILED_EMPTY -> {
                val containerView = (holder as GenericViewHolder).view as ViewGroup

                val retryCallback = this.retryCallback
                if (retryCallback != null) {
                    containerView.findViewById<View>(R.id.retry).setOnClickListener { retryCallback() }
                } else {
                    containerView.findViewById<View>(R.id.retry).setOnClickListener(null)
                    containerView.findViewById<View>(R.id.retry).isClickable = false
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The trailing row sits exactly one past the last actor. For example, with 3 items,
        // position 3 is the end row.
        return if (position == items.size) {
            endItemType
        } else {
            ACTOR
        }
    }

}

/*
 * Lists incomplete sparkle block purchases followed by exactly one trailing row, whose view type
 * is whatever endItemType holds. That trailing row can show completed, empty, failed, more, or a
 * blank view. setItems, callback and endItemType each trigger a full refresh. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder fills in only purchase rows.
 */
package me.stream.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import me.stream.R
import me.stream.model.store.SparkleBlockPurchaseData

/**
 * Adapter for displaying incomplete sparkle block purchases.
 */
class SparkleBlockIncompletePurchaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Item view holder.
     */
    private class SparkleBlockIncompletePurchaseViewHolder(
        val view: SparkleBlockIncompletePurchaseView
    ) : RecyclerView.ViewHolder(view)

    /**
     * Footer view holder.
     */
    private class FooterItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

    /**
     * The callback passed to each item view.
     */
    var callback: SparkleBlockIncompletePurchaseView.Callback? = null
        set(value) {
            field = value
            // Binding is where each item view receives the callback, so a full refresh is needed
            // to push a new callback into rows that are already shown.
            notifyDataSetChanged()
        }

    private val items = ArrayList<SparkleBlockPurchaseData>()

    /**
     * The view type of the last item of the adapter.
     */
    var endItemType = BLANK
        set(value) {
            field = value
            // The footer's layout depends on its view type, so changing this value needs a refresh
            // for the trailing row to be rebuilt.
            notifyDataSetChanged()
        }

    /**
     * Set the items for the adapter.
     *
     * @param items the new items
     */
    fun setItems(items: List<SparkleBlockPurchaseData>) {
        // The adapter keeps its own list, so later changes to the list passed in have no effect
        // until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each footer type inflates its own layout, BLANK uses a plain empty View, and any other
        // value throws.
        when (viewType) {
            ITEM -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.sparkle_block_incomplete_purchase, parent, false) as SparkleBlockIncompletePurchaseView

                return SparkleBlockIncompletePurchaseViewHolder(view)
            }
            COMPLETED -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.sparkle_block_incomplete_purchase_list_completed, parent, false)
                return FooterItemViewHolder(view)
            }
            COMPLETED_EMPTY -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.sparkle_block_incomplete_purchase_list_no_results, parent, false)
                return FooterItemViewHolder(view)
            }
            FAILED -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.sparkle_block_incomplete_purchase_list_failed, parent, false)
                return FooterItemViewHolder(view)
            }
            MORE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.sparkle_block_incomplete_purchase_list_more, parent, false)
                return FooterItemViewHolder(view)
            }
            BLANK -> return FooterItemViewHolder(View(parent.context))
            else -> throw IllegalArgumentException("no view for view type " + viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows show a fixed layout and need no binding.
        if (getItemViewType(position) == ITEM) {
            (holder as SparkleBlockIncompletePurchaseViewHolder)
                .view
                .setItem(items[position])
            // The callback may be null, and it is reassigned on every bind so recycled views pick
            // up the current one.
            holder.view.callback = callback
        }
    }

    /**
     * With 3 items the count is 4. Positions 0 to 2 are purchases and position 3 is the footer. An
     * empty list still shows the footer.
     */
    override fun getItemCount(): Int {
        // 1 more for the end item
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer always sits at index items.size, one past the last purchase.
        if (position == items.size) {
            return endItemType
        }
        return ITEM
    }

    /**
     * The view type codes 0 to 5 are all distinct. Only ITEM is read-only, while the other five
     * have private setters.
     */
    companion object {
        val ITEM = 0
        var COMPLETED = 1
            private set
        var COMPLETED_EMPTY = 2
            private set
        var MORE = 3
            private set
        var BLANK = 4
            private set
        var FAILED = 5
            private set
    }
}

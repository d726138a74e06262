/*
 * Turns a list of autocomplete suggestions into rows of four kinds, choosing the kind by the
 * item's class. getItemViewType maps the class to a type id, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the item to the row through AutocompleteItemView. A
 * row click reports the item together with the current replacement range, which the caller uses to
 * edit its text. Changing any public property triggers a full rebind.
 */
package me.stream.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.chat.command.AutocompleteCommandItem
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTagItem
import me.stream.data.search.AutocompleteTopicItem
import me.stream.data.search.AutocompleteUserItem

class AutocompleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each setter calls notifyDataSetChanged, so setting several properties in a row rebinds
     * several times.
     */
    var items: List<AutocompleteItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var cb: (AutocompleteItem, Int, Int) -> Unit = { _, _, _ ->
        // noop
    }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var replacementStartPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var replacementLength: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The casts require every inflated layout root to implement AutocompleteItemView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            USER,
            TAG,
            TOPIC,
            COMMAND -> {
                ((holder as GenericViewHolder).view as AutocompleteItemView).setItem(items[position]) { item: AutocompleteItem ->
                    cb(item, replacementStartPosition, replacementLength)
                }
            }
            else -> throw IllegalArgumentException("don't know how to deal with item of type ${getItemViewType(position)}, ${items[position]}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            USER -> R.layout.autocomplete_user_item_view
            TAG -> R.layout.autocomplete_tag_item_view
            TOPIC -> R.layout.autocomplete_topic_item_view
            COMMAND -> R.layout.autocomplete_command_item_view
            else -> throw IllegalArgumentException("don't know how to deal with view type $viewType")
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return GenericViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item outside the four known classes throws here, before it reaches onCreateViewHolder or
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AutocompleteUserItem -> USER
            is AutocompleteTagItem -> TAG
            is AutocompleteTopicItem -> TOPIC
            is AutocompleteCommandItem -> COMMAND
            else -> throw IllegalArgumentException("do'nt know how to deal with item ${items[position]}")
        }
    }

    companion object {
        /**
         * These type ids must stay consistent between getItemViewType and the layout choice in
         * onCreateViewHolder.
         */
        private const val USER = 0
        private const val TAG = 1
        private const val TOPIC = 2
        private const val COMMAND = 3
    }
}

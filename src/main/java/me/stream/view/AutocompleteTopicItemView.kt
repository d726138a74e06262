/*
 * Renders a topic suggestion as a button labelled with the topic's name. Clicking it hands the
 * item to the callback.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTopicItem

class AutocompleteTopicItemView(context: Context, attrs: AttributeSet?)
        : AppCompatButton(context, attrs),
        AutocompleteItemView {
    override fun setItem(item: AutocompleteItem, cb: (AutocompleteItem) -> Unit) {
        // The cast throws unless the item is an AutocompleteTopicItem.
        text = (item as AutocompleteTopicItem).topic.name
        setOnClickListener {
            cb(item)
        }
    }
}

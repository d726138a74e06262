/*
 * Renders a tag suggestion as a button whose text is the tag prefixed with "#". Clicking it passes
 * the item to the callback.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTagItem

class AutocompleteTagItemView(context: Context, attrs: AttributeSet?)
        : AppCompatButton(context, attrs),
        AutocompleteItemView {
    override fun setItem(item: AutocompleteItem, cb: (AutocompleteItem) -> Unit) {
        // The cast throws for any non-tag item.
        text = "#${(item as AutocompleteTagItem).text}"
        setOnClickListener {
            cb(item)
        }
    }
}

/*
 * Shows one chat command suggestion: its definition, plus its action followed by the display form
 * of its parameters, with only the action in bold. A click passes the item to the callback.
 */
package me.stream.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import me.stream.R
import me.stream.chat.command.AutocompleteCommandItem
import me.stream.core.Injector
import me.stream.data.search.AutocompleteItem
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class AutocompleteCommandItemView(context: Context, attrs: AttributeSet?)
        : ThemedLinearLayout(context, attrs),
        AutocompleteItemView {
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun setItem(item: AutocompleteItem, cb: (AutocompleteItem) -> Unit) {
        // A non-command item throws ClassCastException here. The adapter only routes command items
        // to this view.
        item as AutocompleteCommandItem
        findViewById<ThemedTextView>(R.id.definition).text = item.commandItem.definition
        // For action "x" with parameter displays "a" and "b", the result is "x a b". With no
        // parameters, a trailing space remains.
        val action = "${item.commandItem.action} ${item.commandItem.parameters.joinToString(" ") { it.display }}"
        val actionSpannable = SpannableString(action)
        // The bold span covers only the action's own characters, from index 0 up to its length.
        actionSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, item.commandItem.action.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<ThemedTextView>(R.id.action).text = actionSpannable
        setOnClickListener {
            cb(item)
        }
    }
}

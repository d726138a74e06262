/*
 * Watches an EditText and, on each text change, hands the prefixed word under the cursor to a
 * callback. It also stores in the adapter the span that a chosen suggestion should replace.
 */
package me.stream.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import me.stream.view.AutocompleteAdapter

class AutocompleteTextWatcher(private val input: EditText,
                              private val prefix: Char,
                              private val autocompleteAdapter: AutocompleteAdapter,
                              private val cb: (query: String?) -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return

        // With a range selected there is no single cursor to look back from, so the callback gets
        // null.
        if (input.selectionStart != input.selectionEnd) {
            cb(null)
            return
        }

        // With prefix '#', text "hi #ca" and cursor 6, this yields (4, "ca"). With no tag it falls
        // back to (0, null).
        val (relevantTagPosition, relevantTag) = AutocompleteUtil.findCurrentlyTypedTagOrMention(prefix, s, input.selectionStart) ?: Pair(0, null)
        cb(relevantTag)

        // The adapter's selection callback later replaces exactly this span with the picked item.
        autocompleteAdapter.replacementStartPosition = relevantTagPosition ?: 0
        autocompleteAdapter.replacementLength = relevantTag?.length ?: 0
    }

}

/*
 * Finds the prefixed tag or mention around the cursor, and wires autocomplete results into a title
 * EditText. The watcher calls findCurrentlyTypedTagOrMention to get the span.
 * setAutocompleteResults fills the adapter and installs its selection callback, which rewrites
 * that span, adds topics to the topics editor and hides the list.
 */
package me.stream.util

import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import org.slf4j.LoggerFactory

import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteTagItem
import me.stream.data.search.AutocompleteTopicItem
import me.stream.view.AutocompleteAdapter
import me.stream.view.broadcast.TopicsEditView

object AutocompleteUtil {

    private val logger = LoggerFactory.getLogger(AutocompleteUtil::class.java)

    /**
     * @return start index and found tag
     */
    fun findCurrentlyTypedTagOrMention(prefix: Char, input: CharSequence, cursorPosition: Int): Pair<Int, String>? {
        var tag = ""
        var result = cursorPosition
        // Clamps the cursor so the backward scan never indexes past the end of the text.
        if (result > input.length) result = input.length
        var tagPosition = -1
        // Scans left from the cursor. A space first means no tag, and finding the prefix records
        // the index just after it.
        for (i in result downTo 1) {
            if (input[i - 1] == ' ') break
            if (input[i - 1] == prefix) {
                tagPosition = i
                break
            }
        }
        if (tagPosition == -1) return null
        // Collects forward to the next space or the end, so characters after the cursor are
        // included. For "hi #cat dog" with cursor 6 this gives "cat" at position 4.
        for (i in tagPosition..input.length) {
            if (i == input.length) break
            if (input[i] == ' ') break
            tag += input[i]
        }
        // A prefix with nothing after it gives an empty tag and so null.
        return if (tag != "") Pair(tagPosition, tag) else null
    }

    fun setAutocompleteResults(autocompleteView: RecyclerView,
                               title: EditText,
                               autocompleteAdapter: AutocompleteAdapter,
                               autocompleteTextWatcher: AutocompleteTextWatcher,
                               topicsEdit: TopicsEditView,
                               list: List<AutocompleteItem>) {
        autocompleteAdapter.items = list
        // Tag items insert their text, and topic items insert their autocompleteTag. A topic
        // lacking that tag, or any other item type, is logged and leaves the text unchanged.
        autocompleteAdapter.cb = setCb@{ item, replacementStartPosition, replacementLength ->
            val replacementString = if (item is AutocompleteTagItem) {
                item.text
            } else if (item is AutocompleteTopicItem) {
                if (item.topic.autocompleteTag == null) {
                    logger.error("topic had no autocomplete tag, cannot deal: {}", item.topic.name)
                    return@setCb
                }
                item.topic.autocompleteTag!!
            } else {
                logger.error("got the wrong type of autocomplete item, do not know what to do with it: {}", item)
                return@setCb
            }
            // The watcher is detached during the programmatic edit so it does not treat the
            // inserted text as new typing.
            title.removeTextChangedListener(autocompleteTextWatcher)
            // Replaces the span with the replacement plus a trailing space. For "hi #ca", start 4,
            // length 2 and "cat", the result is "hi #cat ".
            title.setText(title.text.toString().replaceRange(replacementStartPosition, replacementStartPosition + replacementLength, "$replacementString ").toString())
            // Puts the cursor after the inserted space, at 4 + 3 + 1 = 8 in that example.
            title.setSelection(replacementStartPosition + replacementString.length + 1)
            title.addTextChangedListener(autocompleteTextWatcher)

            if (item is AutocompleteTopicItem) topicsEdit.addTopicExternal(item.topic)

            autocompleteAdapter.items = emptyList()
            ViewHelper.show(autocompleteView, false)
        }
        // The list is shown only when there are results.
        ViewHelper.show(autocompleteView, list.isNotEmpty())
    }

}

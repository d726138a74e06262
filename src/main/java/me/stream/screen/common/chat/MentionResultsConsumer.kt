/*
 * Shows mention lookup results in the presenter's view on the main thread. A view must be attached
 * when results arrive.
 */
package me.stream.screen.common.chat

import io.reactivex.functions.Consumer
import me.stream.data.search.AutocompleteUserItem

internal class MentionResultsConsumer(private val consumer: MentionCompleteConsumer)
    : Consumer<List<AutocompleteUserItem>> {
    override fun accept(results: List<AutocompleteUserItem>?) {
        consumer.presenter.inputView!!.setMentionCompleteResults(results!!)
    }
}

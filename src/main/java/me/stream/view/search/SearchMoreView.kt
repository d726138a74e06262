/*
 * Binds a "more results" row. A SearchResultMore gets a label picked by its result type, with the
 * topic-filtered types sharing the plain label; any other item gets the generic label. Clicks
 * report this view and the item to the callback.
 */
package me.stream.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import me.stream.R
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.uidata.search.SearchResultMore

class SearchMoreView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    fun setMore(more: SearchResultItem, cb: (View, SearchResultItem) -> Unit) {
        if (more is SearchResultMore) {

            val titleRes = when (more.type) {
                SearchResultType.STREAM -> R.string.moreStreams
                SearchResultType.STREAMS_BY_TOPIC -> R.string.moreStreams
                SearchResultType.MULTISTREAM -> R.string.moreMultiStreams
                SearchResultType.ARCHIVE -> R.string.moreArchives
                SearchResultType.ARCHIVES_BY_TOPIC -> R.string.moreArchives
                SearchResultType.TOPIC -> R.string.moreTopics
                SearchResultType.USER -> R.string.moreUsers
                else -> 0
            }

            // Types outside the mapping leave the title unchanged, so text from the layout or an
            // earlier binding stays.
            if (titleRes != 0) {
                findViewById<ThemedTextView>(R.id.title).setText(titleRes)
            }
        } else {
            findViewById<ThemedTextView>(R.id.title).setText(R.string.more)
        }

        setOnClickListener {
            cb(this, more)
        }
    }
}

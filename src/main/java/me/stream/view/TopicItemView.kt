/*
 * Binds one Topic into a row: its name, viewer and streamer counts as text, a cover image loaded
 * through the Glide RequestManager, and a click handler. The cover URL comes from a template sized
 * by integer resources. requestManager must be injected before setTopic runs, because reading an
 * unset lateinit property throws.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import javax.inject.Inject

import me.stream.R
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Topic
import me.stream.data.util.ImageUrlFromTemplate
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.widget.FixedAspectRatioImageView

class TopicItemView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    @Inject
    lateinit var requestManager: RequestManager

    fun setTopic(topic: Topic, cb: (View, SearchResultItem) -> Unit) {
        findViewById<ThemedTextView>(R.id.topicName).text = topic.name

        // Missing stats show as a number rather than blank; a null topicStats or null count yields
        // "0".
        findViewById<ThemedTextView>(R.id.topicViewers).text = (topic.topicStats?.viewers ?: 0L).toString()
        findViewById<ThemedTextView>(R.id.topicStreamers).text = (topic.topicStats?.streamers ?: 0L).toString()

        val url = topic.topicImages?.coverTemplateUrl
        if (url != null) {
            // The template is filled with the source width and height from resources, not with
            // this view's measured size.
            val coverUrl = ImageUrlFromTemplate.getUrl(url,
                resources.getInteger(R.integer.topicCoverSourceWidth),
                resources.getInteger(R.integer.topicCoverSourceHeight))
            requestManager.load(coverUrl)
                .error(R.mipmap.ic_full_fish)
                .into(findViewById<FixedAspectRatioImageView>(R.id.topicThumb))
        } else {
            // Clearing drops any earlier load on this image view, so a cover from a previous bind
            // neither stays nor arrives later.
            Glide.clear(findViewById<FixedAspectRatioImageView>(R.id.topicThumb))
        }

        // Each call replaces the listener; the callback receives this view and the topic as a
        // SearchResultItem.
        findViewById<FrameLayout>(R.id.clickable).setOnClickListener {
            cb.invoke(this, topic)
        }
    }
}

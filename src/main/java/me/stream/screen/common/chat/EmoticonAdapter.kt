/*
 * Binds a fixed list of emoticons into RecyclerView cells, each drawing its image as an ImageSpan
 * over a one-space string. Taps forward the emoticon's name and pattern to the listener, while
 * locked emoticons are disabled and show a lock badge.
 */
package me.stream.screen.common.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import me.stream.R
import me.stream.android.chat.ChatMessageImageManager
import me.stream.chat.message.Emoticon
import me.stream.util.ViewHelper
import me.stream.view.GenericViewHolder
import me.stream.view.GifableTextView

class EmoticonAdapter(
        private val emoticons: List<Emoticon>,
        private val chatMessageImageManager: ChatMessageImageManager,
        private val listener: EmoticonClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface EmoticonClickListener {
        fun emoticonClicked(imageName: String, rawText: String)
    }

    override fun getItemCount(): Int {
        return emoticons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat2_input_emoticon_item, parent, false)

        return GenericViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as GenericViewHolder).itemView

        emoticons[position].let { emote ->
            val imageSpan = ImageSpan(chatMessageImageManager.getImageForUrl(
                    emote.getHref(emote.isAnimatedAvailable), 64, emote.isAnimatedAvailable, null))
            // The image is requested at size 64, using the animated href when one is available;
            // the span covers the single space from index 0 to 1, so the text view draws only the
            // image.
            val ssb = SpannableStringBuilder(" ").apply {
                setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            view.findViewById<GifableTextView>(R.id.emoticon).apply {
                text = ssb
                setBackgroundResource(R.drawable.chat_input_emoticon)
            }
            view.apply {
                // A disabled view does not deliver clicks, so a locked emoticon stays visible but
                // cannot be picked even though a listener is set.
                isEnabled = !emote.isLocked
                setOnClickListener {
                    listener.emoticonClicked(emote.name, emote.pattern)
                }
            }
            view.findViewById<ImageView>(R.id.locked).run {
                ViewHelper.show(this, emote.isLocked)
            }
        }
    }
}

/*
 * Shows a horizontal strip of thumbnails for the active streams of a multi-stream. The playing
 * stream shows its avatar and cannot be clicked, and every other stream shows its thumbnail and
 * reports taps. A Glide RequestManager is injected, then onFinishInflate builds the adapter and
 * layout manager. setPlayable must come after inflation: it binds the caller's callback to the
 * given playable and hands the playable to update, which refreshes the list only when the active
 * streams or the playing position change.
 */
package me.stream.screen.stream

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.player2.PlayableStream
import me.stream.view.DividerItemDecoration
import me.stream.view.GenericViewHolder
import me.stream.workarounds.RecyclerViewWorkaround187261

class MultiStreamThumbnailsView(context: Context, attrs: AttributeSet) :
    RecyclerViewWorkaround187261(context, attrs) {
    @Inject
    lateinit var requestManager: RequestManager

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // setPlayable casts this adapter, so calling it before onFinishInflate fails because
        // adapter is still null.
        adapter = MyAdapter(requestManager)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(DividerItemDecoration(ColorDrawable(Color.TRANSPARENT), false, false))
    }

    /**
     * Each call replaces the callback with one bound to this playable, and sets it before update
     * so any rebind it triggers uses the new callback.
     */
    fun setPlayable(playable: PlayableStream, cb: (PlayableStream, Stream) -> Unit) {
        (adapter as MyAdapter).wrappedCb = { cb(playable, it) }
        (adapter as MyAdapter).update(playable)
    }

    private class MyAdapter(private val requestManager: RequestManager) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A value of -1 means the playing stream is not among the active ones, so no position
         * matches and every item binds as TYPE_LIVE.
         */
        private var currentPlayingStreamIndex = -1
        private var items: List<Stream> = emptyList()
        var wrappedCb = { _: Stream -> }

        fun update(playable: PlayableStream) {
            // A null multiStream yields an empty list, which clears the strip if the previous list
            // was not empty.
            val streams = playable.multiStream?.streams ?: emptyList()
            val activeStreams = streams.filter { it.isActive }

            val currentStream = playable.stream

            // Rebuild when the active streams or their images changed
            val needUpdate = items.size != activeStreams.size || items
                .filterIndexed { index, stream ->
                    val activeStream = activeStreams[index]

                    // This is reached only when the sizes match, because || short-circuits, so
                    // activeStreams[index] stays in range. For example, items [A, B] against
                    // active [A, C] flags B, so needUpdate is true.
                    !(activeStream.publicId == stream.publicId
                            && activeStream.streamImages.avatarUrl == stream.streamImages.avatarUrl
                            && activeStream.streamImages.thumbnailUrl == stream.streamImages.thumbnailUrl)
                }
                .isNotEmpty()

            val index = activeStreams.indexOfFirst { it.publicId == currentStream.publicId }

            // A change of playing index alone forces a full refresh. If the index moves from 0 to
            // 1, both positions swap view types and layouts.
            if (needUpdate || index != currentPlayingStreamIndex) {
                currentPlayingStreamIndex = index
                items = activeStreams.toList()
                this.notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_CURRENT ->
                    GenericViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.multi_stream_current_thumbnail, parent, false)
                    )
                TYPE_LIVE ->
                    GenericViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.multi_stream_thumbnail, parent, false)
                    )
                else -> throw IllegalArgumentException("viewType $viewType unexpected")
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // GenericViewHolder is the only holder type onCreateViewHolder creates, so this cast
            // holds.
            val item = holder as GenericViewHolder
            val stream = items[position]

            when (getItemViewType(position)) {
                TYPE_CURRENT ->
                    requestManager
                        .run {
                            if (stream.streamImages.avatarUrl != null) {
                                load(stream.streamImages.avatarUrl)
                            } else {
                                load(R.mipmap.ic_full_fish)
                            }
                        }
                        .into(item.view.findViewById<ImageView>(R.id.imageView))
                TYPE_LIVE ->
                    requestManager
                        .run {
                            if (stream.streamImages.thumbnailUrl != null) {
                                load(stream.streamImages.thumbnailUrl)
                            } else {
                                load(R.mipmap.ic_full_fish)
                            }
                        }
                        .into(item.view.findViewById<ImageView>(R.id.imageView))
                else -> throw IllegalArgumentException("viewType ${getItemViewType(position)} unexpected")
            }

            // Holders are recycled between view types, so the listener is reset on every bind.
            // Otherwise a holder reused for the playing stream would keep a stale click handler.
            when(getItemViewType(position)) {
                TYPE_CURRENT -> {
                    item.view.setOnClickListener(null)
                    // Setting a listener makes the view clickable, and clearing it with null does
                    // not undo that, so clickability is turned off here.
                    item.view.isClickable = false
                }
                TYPE_LIVE -> {
                    item.view.setOnClickListener {
                        // This captures the stream from this bind, so a tap reports the stream
                        // shown at that moment.
                        wrappedCb(stream)
                    }
                }
            }
        }

        /**
         * The type depends only on whether the position equals currentPlayingStreamIndex, which is
         * why update must refresh when that index moves.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                currentPlayingStreamIndex -> TYPE_CURRENT
                else -> TYPE_LIVE
            }
        }

        companion object {
            private const val TYPE_CURRENT = 0
            private const val TYPE_LIVE = 1
        }
    }
}

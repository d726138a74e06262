/*
 * Shows the first three items of a chat message list adapter by wrapping it in a capped adapter
 * that delegates holder creation and binding. A reversed linear layout puts position 0 at the
 * bottom. startMirroring installs the wrapper and registers the shared observer, which turns every
 * source change into a full refresh. stopMirroring undoes both.
 */
package me.stream.screen.broadcast.camera

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.stream.core.Injector
import me.stream.view.ChatMessageListAdapter
import me.stream.workarounds.RecyclerViewWorkaround187261

/**
 * Mirrors at most three items of a chat message list adapter, newest at the bottom.
 */
class BroadcastLiveTruncatedChatView(context: Context, attrs: AttributeSet?)
    : RecyclerViewWorkaround187261(context, attrs) {

    /**
     * A single instance, so stopMirroring must receive the same adapter that startMirroring
     * registered it on.
     */
    private val adapterDataObserver: RecyclerView.AdapterDataObserver

    init {
        if (!isInEditMode) Injector.inject(context, this)

        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                this.notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                this.notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                this.notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                this.notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                this.notifyDataSetChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                this.notifyDataSetChanged()
            }

            // This is a full refresh because source ranges don't map onto the capped window: an
            // insert at 0 into ten items keeps three rows but changes all of them. It does nothing
            // once stopMirroring has cleared the adapter.
            private fun notifyDataSetChanged() {
                this@BroadcastLiveTruncatedChatView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout manager is set only here, so it takes effect when the view is inflated from
        // XML.
        val linearLayoutManager = LinearLayoutManager(this.context)
        linearLayoutManager.reverseLayout = true
        this.layoutManager = linearLayoutManager
    }

    fun startMirroring(chatMessageListAdapter: ChatMessageListAdapter) {
        this.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                chatMessageListAdapter.onBindViewHolder(holder, position)
            }

            // Ten source items give positions 0 to 2, and two items give 0 and 1.
            override fun getItemCount() = chatMessageListAdapter.itemCount.coerceAtMost(3)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return chatMessageListAdapter.onCreateViewHolder(parent, viewType)
            }
        }

        chatMessageListAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    fun stopMirroring(chatMessageListAdapter: ChatMessageListAdapter) {
        chatMessageListAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        this.adapter = null
    }
}

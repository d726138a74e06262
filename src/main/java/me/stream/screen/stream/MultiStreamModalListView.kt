/*
 * A themed frame holding a RecyclerView of multi-streams, each row a MultiStreamModalListItemView.
 * The list stays hidden until setDisplayValue installs a fresh adapter and a vertical layout
 * manager, then shows it. Each theme update swaps the divider decoration for one coloured from the
 * outline key. lastItemDecoration holds the decoration added last, so a re-theme removes it before
 * adding the new one; without this, dividers would stack up.
 */
package me.stream.screen.stream

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import me.stream.R
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView
import me.stream.view.DividerItemDecoration
import me.stream.view.GenericViewHolder
import me.stream.workarounds.RecyclerViewWorkaround187261

class MultiStreamModalListView(context: Context, attrs: AttributeSet): ThemedFrameLayout(context, attrs),
        BaseMultiLineModalView.DisplaysValue<MultiStreamModalView.Data> {

    private var lastItemDecoration: DividerItemDecoration? = null

    init {
        // Adds the outline colour key to the theme keys this view monitors; applyThemeElements
        // reads that key for the divider.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList), false)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        lastItemDecoration?.let {
            findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList).removeItemDecoration(it)
        }
        // The divider colour is taken from the outline key added in init.
        val dividerColor = map["color-primary-outline"].getColorOrThrow(
                "we were asked to use a non-color to set divider color", "color-primary-outline")
        DividerItemDecoration(
                ColorDrawable(dividerColor)
        ).let {
            findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList).addItemDecoration(it)
            lastItemDecoration = it
        }
    }

    override fun setDisplayValue(t: MultiStreamModalView.Data) {
        val multiStreams = t.multiStreams
        // A new adapter is built on each call and captures t, so rows always use the latest
        // callback and current multi-stream.
        findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList).adapter = object: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
            override fun getItemCount(): Int  = multiStreams.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val layout = inflater.inflate(R.layout.multistream_modal_list_item, parent, false)
                return GenericViewHolder(layout)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                multiStreams[position].let { multiStream ->
                    (holder as GenericViewHolder).itemView.run {
                        // The cast holds only while multistream_modal_list_item inflates a
                        // MultiStreamModalListItemView as its root.
                        this as MultiStreamModalListItemView
                    }.setMultiStream(multiStream)
                    // The row whose publicId matches the current multi-stream cannot be clicked;
                    // every other row passes its item to clickCallback. When currentMultiStream is
                    // null, every row is clickable. Holders are recycled, so each bind must set or
                    // clear the listener.
                    if (t.currentMultiStream?.publicId != multiStream.publicId) {
                        holder.itemView.setOnClickListener { t.clickCallback(multiStream) }
                    } else {
                        holder.itemView.setOnClickListener(null)
                        holder.itemView.isClickable = false // removing the click listener doesn't reset clickability
                    }
                }
            }
        }
        // The layout manager is also replaced on every call.
        findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList).run {
            layoutManager = LinearLayoutManager(this@MultiStreamModalListView.context).apply {
                orientation = RecyclerView.VERTICAL
            }
        }
        // Reverses the hiding done in onFinishInflate.
        ViewHelper.show(findViewById<RecyclerViewWorkaround187261>(R.id.multiStreamList), true)
    }
}

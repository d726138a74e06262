/*
 * Rebuilds a list of sparkle blocks by inflating one item row per entry into the blocks container.
 * It switches between that list and an unavailable message depending on whether any blocks exist.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import me.stream.R
import me.stream.model.store.SparkleBlockData
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class SubAndGiftSparkleBlocksView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
    fun setSparkleBlocks(list: List<SparkleBlockData>, cb: (SparkleBlockData) -> Unit) {
        // Clearing first makes a repeated call replace the rows rather than append to them.
        findViewById<LinearLayout>(R.id.blocks).removeAllViews()

        val inflater = LayoutInflater.from(context)
        list.forEach {
            // The item is inflated against the container for layout params but added by hand. The
            // cast fails unless the layout's root is SubAndGiftSparkleBlocksItemView.
            val item = inflater.inflate(R.layout.sub_and_gift_sparkle_blocks_item, findViewById<LinearLayout>(R.id.blocks), false) as SubAndGiftSparkleBlocksItemView
            item.setSparkleBlockData(it, cb)
            findViewById<LinearLayout>(R.id.blocks).addView(item)
        }
        // With two blocks, two rows show and the message hides; with an empty list, only the
        // message shows.
        ViewHelper.show(findViewById<LinearLayout>(R.id.blocks), list.isNotEmpty())
        ViewHelper.show(findViewById<LinearLayout>(R.id.unavailable), list.isEmpty())
    }

    fun setBackCallback(cb: () -> Unit) {
        findViewById<ThemedTextView>(R.id.back).setOnClickListener { cb() }
    }
}

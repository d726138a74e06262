/*
 * Lays out gift amounts as tappable items in rows of two, rebuilding every row on each call. Each
 * item is inflated from a layout, given its amount and the shared callback, and added to the
 * current row.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout

class SubAndGiftSparkleGiftsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
  fun setSparkleGifts(sparkleGiftEntries: List<Int>, cb: (giftAmount: Int) -> Unit) {
    removeAllViews()
    val inflater = LayoutInflater.from(context)
    var containerView: LinearLayout? = null
    sparkleGiftEntries.forEachIndexed { index, giftAmount ->
      // two gifts per horizontal row
      if (index % 2 == 0) {
        // Even indexes open a new row, so five amounts give three rows, the last holding one item;
        // an empty list leaves the view with no children.
        containerView = LinearLayout(context).apply {
          orientation = LinearLayout.HORIZONTAL
          dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.horizontal_divider, null)
        }
        addView(containerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
      }
      val giftView = inflater.inflate(
          R.layout.sub_and_gift_sparkle_gifts_item,
          this,
          false
      ) as SubAndGiftSparkleGiftsItemView
      // Index 0 is even, so a row always exists before the first item is added here.
      val row = containerView!!
      giftView.apply {
        setSparkleGift(giftAmount, cb)
      }
      row.addView(giftView)
    }
  }
}

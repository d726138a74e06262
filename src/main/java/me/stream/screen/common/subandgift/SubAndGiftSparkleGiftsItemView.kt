/*
 * Shows one gift amount formatted with the default locale's grouping, so 1500 reads "1,500" in US
 * English, and passes the raw Int to the callback on tap.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet

import java.text.NumberFormat

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class SubAndGiftSparkleGiftsItemView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
    fun setSparkleGift(sparkles: Int, cb: (Int) -> Unit) {
        findViewById<ThemedTextView>(R.id.sparkleAmount).text = NumberFormat.getInstance().format(sparkles)
        // Only the amount text is clickable, not the whole row.
        findViewById<ThemedTextView>(R.id.sparkleAmount).setOnClickListener { cb(sparkles) }
    }
}

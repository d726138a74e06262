/*
 * Shows the sub-and-gift modal's label and the sparkles and unicorns balances for whatever
 * SubAndGiftData mode the modal passes in. After inflation the label and both balances start
 * hidden, and setDisplayValue fills and reveals them. Theme updates tint the divider between
 * balances with the primary text color.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import java.text.NumberFormat
import me.stream.R
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedUtil
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class SubAndGiftModalLabelView(context: Context, attrs: AttributeSet) :
    ThemedLinearLayout(context, attrs),
    BaseMultiLineModalView.DisplaysValue<SubAndGiftData> {

    init {
        // Registers the primary text color key so that applyThemeElements has it in the map when
        // tinting the divider.
        additionalKeysToMonitor = setOf("color-primary-text")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Passing false for each view keeps the label and balances hidden until setDisplayValue
        // provides real data.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), false)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.balanceSparkles), false)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.balanceUnicorns), false)

        val balanceRoot = findViewById<ThemedLinearLayout>(R.id.balances)
        // A divider is drawn only between the balance views, not before the first or after the
        // last.
        balanceRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
    }

    override fun setDisplayValue(t: SubAndGiftData) {
        // NumberFormat uses the default locale, so a balance of 12345 shows as "12,345" in a US
        // locale.
        findViewById<ThemedTextView>(R.id.balanceSparkles).setText(NumberFormat.getInstance().format(t.sparklesBalance))
        findViewById<ThemedTextView>(R.id.balanceUnicorns).setText(NumberFormat.getInstance().format(t.unicornsBalance))

        ViewHelper.show(findViewById<ThemedTextView>(R.id.label), true)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.balanceSparkles), true)
        // Sparkles always show once data arrives, while the unicorns balance follows the mode's
        // showUnicornsBalance flag.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.balanceUnicorns), t.showUnicornsBalance)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // The padded vertical divider is tinted with the current primary text color each time the
        // theme is applied.
        val divider = ResourcesCompat.getDrawable(resources, R.drawable.vertical_divider_padded, null)
        findViewById<ThemedLinearLayout>(R.id.balances).setDividerDrawable(ThemedUtil.makeOrTintDrawable(map, "color-primary-text", divider))
    }
}

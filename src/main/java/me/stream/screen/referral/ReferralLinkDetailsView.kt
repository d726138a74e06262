/*
 * Fills five text views with the counts from a ReferralLinkDetailsItem and draws dividers between
 * its children in a themed color. Because the color key is registered in additionalKeysToMonitor,
 * applyThemeElements receives a map that includes it and builds the divider from that map. setItem
 * runs separately and can be called again to refresh the numbers.
 */
package me.stream.screen.referral

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.uidata.referral.ReferralLinkDetailsItem

class ReferralLinkDetailsView(context: Context, attrs: AttributeSet) :
    ThemedLinearLayout(context, attrs) {

    init {
        // The layout editor preview skips injection, so the view can still render there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        // applyThemeElements below reads this key; its lookup is given a "missing divider color"
        // message for when the key is absent.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        ColorDrawable(
            map["color-primary-outline"].getColorOrThrow(
                "missing divider color",
                "color-primary-outline"
            )
        ).apply {
            setBounds(0, 0, 1000, 0)
            dividerDrawable = this
        }
        // Dividers go only between children, never before the first or after the last.
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    /**
     * Each call looks the five views up by id, so the layout must contain all of them.
     */
    fun setItem(item: ReferralLinkDetailsItem) {
        findViewById<ThemedTextView>(R.id.clicks).text = item.clicks
        findViewById<ThemedTextView>(R.id.registrations).text = item.registrations
        findViewById<ThemedTextView>(R.id.purchases).text = item.purchases
        findViewById<ThemedTextView>(R.id.streamed).text = item.streamed
        findViewById<ThemedTextView>(R.id.total).text = item.total
    }
}

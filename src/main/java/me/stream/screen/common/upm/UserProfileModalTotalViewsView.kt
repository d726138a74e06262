/*
 * Shows a user's total view count with a plural label and an icon in the profile modal, keeping
 * the icon invisible until data arrives.
 */
package me.stream.screen.common.upm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import me.stream.R
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class UserProfileModalTotalViewsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<Data> {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when it
        // appears.
        ViewHelper.show(findViewById<ThemedImageView>(R.id.totalViewsIcon), View.INVISIBLE)
    }

    override fun setDisplayValue(t: Data) {
        val totalViewsLabel = findViewById<ThemedTextView>(R.id.totalViewsLabel)
        // The raw count picks the plural form; the human-readable count is what is displayed.
        totalViewsLabel.text = resources.getQuantityText(
                R.plurals.totalViews2Plural,
                t.userDisplayData.rawTotalViews.toInt()).toString().capitalize()
        val totalViews = findViewById<ThemedTextView>(R.id.totalViews)
        totalViews.text = t.userDisplayData.humanTotalViews
        ViewHelper.show(findViewById<ThemedImageView>(R.id.totalViewsIcon), View.VISIBLE)
    }
}

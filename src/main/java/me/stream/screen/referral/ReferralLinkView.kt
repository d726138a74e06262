/*
 * Renders one referral link row with its source label, its redirect URI and an arrow that rotates
 * to show whether the details are expanded. The view's tag holds the current expanded state.
 * setItem sets the tag and installs a click listener that reads it at click time.
 * updateShowingDetails animates the arrow and rewrites the tag, so a partial update without
 * setItem still makes the next click toggle correctly.
 */
package me.stream.screen.referral

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.uidata.referral.ReferralLinkItem

class ReferralLinkView(context: Context, attrs: AttributeSet) :
    ThemedLinearLayout(context, attrs) {

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setItem(
        item: ReferralLinkItem,
        showCb: (ReferralLinkItem, Boolean) -> Unit,
        showingDetails: Boolean
    ) {
        // A blank source falls back to the default-source string resource, parsed as HTML.
        findViewById<ThemedTextView>(R.id.source).text = item.source.ifBlank {
            Html.fromHtml(resources.getString(R.string.referralsDefaultSource))
        }
        findViewById<ThemedTextView>(R.id.redirectUri).text = item.redirectUri
        tag = showingDetails
        // The tag is read when the click happens, not when this is set up, so a click on a row
        // tagged true calls showCb with false. A non-Boolean tag sends false.
        setOnClickListener { showCb(item, (tag as? Boolean)?.not() ?: false) }
        updateShowingDetails(showingDetails)
    }

    fun updateShowingDetails(showingDetails: Boolean) {
        // The arrow animates from its current angle to 90 degrees when expanded and back to 0 when
        // collapsed.
        if (showingDetails) {
            findViewById<ThemedImageView>(R.id.arrow)
                .animate()
                .rotation(90f)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                }
                .start()
        } else {
            findViewById<ThemedImageView>(R.id.arrow)
                .animate()
                .rotation(0f)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                }
                .start()
        }
        // Keeps the tag in step with the arrow so the click listener sends the opposite state next
        // time.
        tag = showingDetails
    }
}

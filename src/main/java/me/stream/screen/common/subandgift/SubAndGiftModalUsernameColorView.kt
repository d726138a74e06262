/*
 * Displays one username color choice: its price, a color chip and a click target. Picasso is
 * injected at construction except in the layout editor and is used by setColor to draw the chip.
 * setColor shows at most one of four price labels, chosen by the cost's currency and the caller's
 * affordability flag, hides all four when there is no cost, then draws the chip and binds the
 * click to the callback.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.squareup.picasso.Picasso

import java.text.NumberFormat

import javax.inject.Inject

import me.stream.R
import me.stream.chat.message.UsernameColor
import me.stream.core.Injector
import me.stream.data.profile.BalancesData
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.productIconHelper

class SubAndGiftModalUsernameColorView(
    context: Context,
    attrs: AttributeSet
) : ThemedFrameLayout(context, attrs) {

    /**
     * Filled by Injector in init, only outside edit mode, and read by setColor to load the chip.
     */
    @Inject lateinit var picasso: Picasso

    /**
     * Chip size in pixels, read once from a dimension resource and passed to productIconHelper.
     */
    private val iconDiameter = resources.getDimensionPixelSize(R.dimen.generic_button_width)

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setColor(usernameColor: UsernameColor, affordable: Boolean, cb: (UsernameColor) -> Unit) {
        val cost = usernameColor.cost
        // Formatted with the default locale's number grouping, e.g. 1500 becomes "1,500" in a US
        // English locale; null when the cost or its amount is null.
        val price = cost?.cost?.let(NumberFormat.getNumberInstance()::format)
        // Either a missing cost or a missing amount hides every price label, so the item shows no
        // price.
        if (cost == null || price == null) {
            ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparkles), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparklesCannotAfford), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicorns), false)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicornsCannotAfford), false)
        } else {
            // Each branch shows exactly one label of its currency and hides the other three, so
            // rebinding a recycled view leaves no stale price visible.
            when (cost.currency) {
                BalancesData.Currency.SPARKLES -> {
                    // The flag picks the normal or the cannot-afford label; text is written only
                    // to the label being shown.
                    if (affordable) {
                        findViewById<ThemedTextView>(R.id.priceSparkles).text = price
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparkles), true)
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparklesCannotAfford), false)
                    } else {
                        findViewById<ThemedTextView>(R.id.priceSparklesCannotAfford).text = price
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparkles), false)
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparklesCannotAfford), true)
                    }
                    ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicorns), false)
                    ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicornsCannotAfford), false)
                }
                BalancesData.Currency.UNICORNS -> {
                    ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparkles), false)
                    ViewHelper.show(findViewById<ThemedTextView>(R.id.priceSparklesCannotAfford), false)
                    if (affordable) {
                        findViewById<ThemedTextView>(R.id.priceUnicorns).text = price
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicorns), true)
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicornsCannotAfford), false)
                    } else {
                        findViewById<ThemedTextView>(R.id.priceUnicornsCannotAfford).text = price
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicorns), false)
                        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceUnicornsCannotAfford), true)
                    }
                }
            }
        }

        // Masks off the alpha byte and prints the low 24 bits as six uppercase hex digits, e.g.
        // ARGB ff12ab34 becomes "#12AB34" and 255 becomes "#0000FF".
        val colorHexCode = String.format("#%06X", (0xFFFFFF and usernameColor.color))
        val chipView = findViewById<ImageView>(R.id.colorView)
        productIconHelper(picasso, chipView, colorHexCode, iconDiameter)

        // The listener hands back the same UsernameColor it was bound with; each call replaces the
        // previous listener.
        findViewById<ThemedLinearLayout>(R.id.clickable).setOnClickListener { cb(usernameColor) }
    }
}

/*
 * Shows the modal's subscribe, gift and donate buttons. All three start hidden after inflation;
 * setDisplayValue then labels the subscribe button by subscription state, shows each button per
 * its own flag and routes each click to the matching callback of the SubAndGiftModeData value.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class SubAndGiftModalSubAndGiftView(
    context: Context,
    attrs: AttributeSet
) : ThemedLinearLayout(context, attrs),
    BaseMultiLineModalView.DisplaysValue<SubAndGiftModeData>
{
    /**
     * Hiding here keeps every button invisible until the first setDisplayValue decides which to
     * show.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<ThemedTextView>(R.id.subscribeOptionsButton), false)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.sendGiftButton), false)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.donateButton), false)
    }

    override fun setDisplayValue(displayValue: SubAndGiftModeData) {
        val subscribeButton = findViewById<ThemedTextView>(R.id.subscribeOptionsButton)
        // Subscribed users see the subscription label, everyone else the subscribe prompt.
        subscribeButton.text =
            if (displayValue.userIsSubscribed) {
                resources.getString(R.string.subAndGiftSubscription)
            } else {
                resources.getString(R.string.subAndGiftSubscribe)
            }
        // Visibility and listener are reset on every call, so a newer value replaces earlier
        // callbacks; a hidden button still receives a listener.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.subscribeOptionsButton), displayValue.showSubscribeButton)
        findViewById<ThemedTextView>(R.id.subscribeOptionsButton)
            .setOnClickListener { displayValue.showSubscribeOptionsCb() }

        ViewHelper.show(findViewById<ThemedTextView>(R.id.sendGiftButton), displayValue.showGiftButton)
        findViewById<ThemedTextView>(R.id.sendGiftButton)
            .setOnClickListener { displayValue.showGiftsCb() }

        ViewHelper.show(findViewById<ThemedTextView>(R.id.donateButton), displayValue.showDonateButton)
        findViewById<ThemedTextView>(R.id.donateButton).setOnClickListener { displayValue.donateCb() }
    }
}

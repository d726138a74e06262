/*
 * Shows subscription controls: either the start date of the current subscription or a priced
 * subscribe button, plus gift and auto-renew actions. setValues picks between those two states by
 * whether a subscription is given, and it sets the gift handler in both. setAutoRenewOptions sets
 * the toggle's label and handler, or hides the toggle when the setting is null. Both look up
 * children by id and use each lookup without a null check, so those children must exist before
 * either method is called.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.util.AttributeSet
import me.stream.R
import me.stream.core.Injector
import me.stream.data.subscription.StreamSubscription
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.TimeUtil
import me.stream.util.ViewHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.text.DateFormat
import java.text.NumberFormat

class SubAndGiftSubscribeOptionsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
  private val logger: Logger = LoggerFactory.getLogger(SubAndGiftSubscribeOptionsView::class.java)

  init {
    if (!isInEditMode) {
      // Injection is skipped when the view is drawn in a layout editor preview.
      Injector.inject(context, this)
    }
  }

  fun setValues(
      subscription: StreamSubscription?,
      subscribeCb: () -> Unit,
      subscribeCoinCost: Int,
      giftSubscriptionCb: () -> Unit
  ) {
    if (subscription != null) {
      val iso8601sdf = TimeUtil.getISO8601SDF()
      val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
      try {
        // drop fractional seconds so the ISO 8601 format can parse the date
        val date = iso8601sdf.parse(subscription.subbedSince.replaceFirst("\\.[0-9]*Z$".toRegex(), "Z"))
        val msg = dateFormat.format(date)
        findViewById<ThemedTextView>(R.id.subbedSinceView).text =
            resources.getString(R.string.subAndGiftSubscribedSince, msg)
      } catch (e: Exception) {
        logger.error("failed to parse date: {}", e.message, e)
        findViewById<ThemedTextView>(R.id.subbedSinceView).text = ""
      }
      ViewHelper.show(findViewById<ThemedTextView>(R.id.subbedSinceView), true)
      ViewHelper.show(findViewById<ThemedLinearLayout>(R.id.subscribeButton), false)
    } else {
      findViewById<ThemedTextView>(R.id.subbedSinceView).text = ""
      // The cost is grouped by the default locale, so 1500 shows as 1,500 under an English locale.
      findViewById<ThemedTextView>(R.id.subscribeCost).text = NumberFormat.getInstance().format(subscribeCoinCost)
      findViewById<ThemedLinearLayout>(R.id.subscribeButton).setOnClickListener { subscribeCb() }
      ViewHelper.show(findViewById<ThemedTextView>(R.id.subbedSinceView), false)
      ViewHelper.show(findViewById<ThemedLinearLayout>(R.id.subscribeButton), true)
    }
    findViewById<ThemedTextView>(R.id.giftSubscription).setOnClickListener { giftSubscriptionCb() }
  }

  fun setAutoRenewOptions(autoRenewEnabled: Boolean?, toggleAutoRenewCb: (autoRenewEnabled: Boolean) -> Unit) {
    if (autoRenewEnabled != null) {
      findViewById<ThemedTextView>(R.id.subscribeToggleAutoRenew).text =
          if (autoRenewEnabled)
            resources.getString(R.string.subAndGiftSubscribedDisableAutoRenew)
          else
            resources.getString(R.string.subAndGiftSubscribedEnableAutoRenew)
      findViewById<ThemedTextView>(R.id.subscribeToggleAutoRenew).setOnClickListener {
        // The handler keeps the value from this call, so each tap requests the opposite of that
        // state until this method is called again with a new value.
        toggleAutoRenewCb(!autoRenewEnabled)
      }
      ViewHelper.show(findViewById<ThemedTextView>(R.id.subscribeToggleAutoRenew), true)
    } else {
      // Removing the listener drops any handler set by an earlier call while the toggle is hidden.
      findViewById<ThemedTextView>(R.id.subscribeToggleAutoRenew).setOnClickListener(null)
      ViewHelper.show(findViewById<ThemedTextView>(R.id.subscribeToggleAutoRenew), false)
    }
  }
}

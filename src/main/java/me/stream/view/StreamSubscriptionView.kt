/*
 * Shows one stream subscription as a themed card: the user's names, avatar, amount line and a
 * button that toggles recurring renewal. At construction, styled attributes supply a theme key for
 * a sparkle icon and its pixel height. applyThemeElements turns that key's theme element into an
 * ImageSpan, which setSubscription later places in the coin amount text. setSubscription stores
 * the subscription, and the click listeners set in onFinishInflate read that stored value when
 * they call the injected presenter. showError separately shows or hides an error label.
 */
package me.stream.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ProgressBar

import com.squareup.picasso.Picasso

import java.text.NumberFormat

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.subscription.StreamSubscription
import me.stream.screen.StreamSubscriptionListScreen
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedCardView
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedUtil
import me.stream.util.RoundedTransform
import me.stream.util.ViewHelper

class StreamSubscriptionView(context: Context, attrs: AttributeSet) : ThemedCardView(context, attrs) {

    /**
     * Filled by Injector.inject in init, which is skipped when isInEditMode, so the layout preview
     * must not reach code that uses it.
     */
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var presenter: StreamSubscriptionListScreen.Presenter

    /**
     * Last value passed to setSubscription; while it is null, both click listeners do nothing.
     */
    private var streamSubscription: StreamSubscription? = null

    private val themedDrawableHeight: Int
    private val sparkleIconKey: String
    /**
     * Built in applyThemeElements and null until a theme has been applied; until then, coin
     * amounts show without the icon.
     */
    private var sparkleIconImageSpan: ImageSpan? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        // Listeners read streamSubscription when clicked, not when registered, so they follow
        // later setSubscription calls without being set again.
        findViewById<ThemedTextView>(R.id.username).setOnClickListener({
            streamSubscription?.userSlug?.let {
                presenter.userClicked(it)
            }
        })

        // Passes the opposite of the current recurring flag, so tapping on a recurring
        // subscription asks the presenter to turn recurring off.
        findViewById<ThemedTextView>(R.id.toggleRecur).setOnClickListener({
            streamSubscription?.let { subscription ->
                presenter.toggleRecur(subscription, !subscription.isRecurring)
            }
        })
    }

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Reads the sparkle theme key and icon height from XML attributes; the TypedArray is
        // recycled in finally even if a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StreamSubscriptionView, 0, 0)

        try {
            sparkleIconKey = a.getString(R.styleable.StreamSubscriptionView_ssvSparkleIconKey)
            // Falls back to 0 px when the attribute is absent.
            themedDrawableHeight = a.getDimensionPixelSize(R.styleable.StreamSubscriptionView_themedDrawableHeight, 0)
        } finally {
            a.recycle()
        }

        // Must come after the attribute read, because sparkleIconKey is only assigned there.
        additionalKeysToMonitor = setOf(sparkleIconKey)

        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Prefers the theme element's drawable and otherwise builds a ColorDrawable from its
        // color, so a color-only theme entry still yields an icon.
        val sparkleDrawable = map[sparkleIconKey]?.drawable
                ?: ColorDrawable(map[sparkleIconKey].getColorOrThrow("sparkle icon totally failed", sparkleIconKey))
        sparkleIconImageSpan = ThemedUtil.makeImageSpan(sparkleDrawable, themedDrawableHeight)
    }

    fun setSubscription(subscription: StreamSubscription?, buttonEnabled: Boolean) {
        this.streamSubscription = subscription

        // A null subscription blanks the card; cancelling the Picasso request keeps an earlier
        // load from filling the avatar after it has been cleared.
        if (subscription == null) {
            ViewHelper.setText(findViewById(R.id.username), null)
            ViewHelper.setText(findViewById(R.id.displayName), null)
            picasso.cancelRequest(findViewById<ImageButton>(R.id.avatar))
            findViewById<ImageButton>(R.id.avatar).setImageBitmap(null)
            ViewHelper.show(findViewById<ThemedTextView>(R.id.toggleRecur), false)
            ViewHelper.show(findViewById<ProgressBar>(R.id.waitingForResponse), false)
            return
        }

        ViewHelper.setText(findViewById(R.id.username), "@" + subscription.username)
        ViewHelper.setText(findViewById(R.id.displayName), subscription.displayName)
        ViewHelper.setText(findViewById(R.id.recurAmount), subscription.recurText)
        findViewById<ImageButton>(R.id.avatar).setOnClickListener({ presenter.userClicked(subscription.userSlug) })

        when {
            // A missing or empty URL loads a bundled image instead, with the same rounded,
            // center-cropped styling.
            subscription.avatarUrl.isNullOrEmpty() -> picasso.load(R.mipmap.ic_full_fish)
                    .transform(RoundedTransform(0f, 5f)).fit().centerCrop().into(findViewById<ImageButton>(R.id.avatar))
            else -> picasso.load(subscription.avatarUrl).transform(RoundedTransform(0f, 5f))
                    .fit().centerCrop().into(findViewById<ImageButton>(R.id.avatar))
        }

        // The toggle is hidden for gift subscriptions, and also when recurring info exists but has
        // no method.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.toggleRecur), !subscription.isSubGift && (subscription.subscribeRecurring == null || subscription.subscribeRecurring.method != null))
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.toggleRecur), subscription.buttonText)
        findViewById<ThemedTextView>(R.id.toggleRecur).isEnabled = buttonEnabled
        // The spinner shows exactly while the button is disabled.
        ViewHelper.show(findViewById<ProgressBar>(R.id.waitingForResponse), !buttonEnabled)

        val subText: CharSequence = when {
            subscription.isSubscribedWithCoins -> {
                // NumberFormat uses the default locale, so 1500 coins can read as 1,500 in a US
                // locale.
                val c = SpannableString(resources.getString(R.string.subscriptionCoinsAmount, NumberFormat.getInstance().format(subscription.coinsAmount)))
                // The span is laid over the {{icon}} placeholder in the formatted string, so the
                // sparkle icon draws in its place.
                val startIndex = c.indexOf("{{icon}}")
                sparkleIconImageSpan?.let {
                    c.setSpan(it, startIndex, startIndex + "{{icon}}".length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                c
            }
            else -> resources.getString(R.string.subscriptionAmount, subscription.humanAmount)
        }

        ViewHelper.setText(findViewById<ThemedTextView>(R.id.recurAmount), subText)
    }

    /**
     * An empty string hides the error label; any other text shows it with that message.
     */
    fun showError(error: String) {
        if (TextUtils.isEmpty(error)) {
            ViewHelper.show(findViewById<ThemedTextView>(R.id.errorText), false)
            return
        }
        ViewHelper.show(findViewById<ThemedTextView>(R.id.errorText), true)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.errorText), error)
    }
}

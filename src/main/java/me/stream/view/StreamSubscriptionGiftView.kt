/*
 * Binds one stream subscription to a themed card showing the user's handle, display name,
 * recurrence text, avatar and recurring amount, and sends clicks on the username or avatar to the
 * injected presenter. Theme elements arrive through applyThemeElements, which turns the
 * sparkle-icon element into an ImageSpan. setSubscription later places that span over the
 * "{{icon}}" placeholder in the coin amount text. If setSubscription runs before any theme is
 * applied, the coin text keeps the raw placeholder.
 */
package me.stream.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.ImageButton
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

class StreamSubscriptionGiftView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet)
    : ThemedCardView(context, attrs) {

    @Inject lateinit var picasso: Picasso
    @Inject lateinit var presenter: StreamSubscriptionListScreen.Presenter

    /**
     * Read by the username click listener at click time, so the listener attached once in
     * onFinishInflate always acts on the latest bound subscription.
     */
    private var streamSubscription: StreamSubscription? = null
    /**
     * Stays null until applyThemeElements runs and is replaced on every theme change; already
     * bound text keeps the old span until setSubscription is called again.
     */
    private var sparkleIconImageSpan: ImageSpan? = null
    private val sparkleIconKey: String
    private val themedDrawableHeight: Int

    init {
        // In the layout editor nothing is injected, so picasso and presenter stay uninitialized
        // and onFinishInflate returns early.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.StreamSubscriptionGiftView, 0, 0)
        try {
            // The attribute is required: the non-null assertion throws during inflation when the
            // layout omits it.
            sparkleIconKey = ta.getString(R.styleable.StreamSubscriptionGiftView_ssgvSparkleIconKey)!!
            // Defaults to 0 pixels when the attribute is absent; the value is handed to
            // ThemedUtil.makeImageSpan as the icon height.
            themedDrawableHeight = ta.getDimensionPixelSize(R.styleable.StreamSubscriptionGiftView_sparkleIconHeight, 0)
        } finally {
            ta.recycle()
        }
        additionalKeysToMonitor = setOf(sparkleIconKey)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        findViewById<ThemedTextView>(R.id.username).setOnClickListener {
            streamSubscription?.userSlug?.let {
                presenter.userClicked(it)
            }
        }
    }

    public override fun applyThemeElements(elements: Map<String, ThemeElement>) {
        super.applyThemeElements(elements)

        // Prefers the element's drawable; otherwise builds a flat ColorDrawable from its color,
        // and getColorOrThrow receives the message and key.
        val drawable: Drawable = elements[sparkleIconKey]?.drawable ?:
                ColorDrawable(elements[sparkleIconKey].getColorOrThrow(
                        "sparkle icon totally failed", sparkleIconKey))

        sparkleIconImageSpan = ThemedUtil.makeImageSpan(drawable, themedDrawableHeight)
    }

    fun setSubscription(subscription: StreamSubscription?) {
        streamSubscription = subscription
        // Null clears the username, display name and avatar only; recurText, recurAmount and the
        // avatar click listener keep their earlier values.
        if (subscription == null) {
            ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), null)
            ViewHelper.setText(findViewById<ThemedTextView>(R.id.displayName), null)
            // The pending load is cancelled before the bitmap is cleared, so a late download
            // cannot refill the emptied avatar.
            picasso.cancelRequest(findViewById<ImageButton>(R.id.avatar))
            findViewById<ImageButton>(R.id.avatar).setImageBitmap(null)
            return
        }
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), "@" + subscription.username)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.displayName), subscription.displayName)
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.recurText), subscription.recurText)
        findViewById<ImageButton>(R.id.avatar).setOnClickListener {
            presenter.userClicked(subscription.userSlug)
        }

        val avatarUrl = subscription.avatarUrl
        // Null or empty URLs load the bundled mipmap through the same rounded, cropped pipeline.
        if (TextUtils.isEmpty(avatarUrl)) {
            picasso.load(R.mipmap.ic_full_fish)
                    .transform(RoundedTransform(0f, 5f))
                    .fit()
                    .centerCrop()
                    .into(findViewById<ImageButton>(R.id.avatar))
        } else {
            picasso.load(avatarUrl)
                    .transform(RoundedTransform(0f, 5f))
                    .fit()
                    .centerCrop()
                    .into(findViewById<ImageButton>(R.id.avatar))
        }

        val recurAmount: CharSequence
        if (subscription.isSubscribedWithCoins) {
            // The coin count is formatted with the default locale, so 1250 becomes "1,250" under a
            // US locale before it is inserted into the string resource.
            val recurText = SpannableString(
                    resources.getString(R.string.subscriptionCoinsAmount,
                            NumberFormat.getInstance().format(subscription.coinsAmount)))
            // Show the sparkle icon in place of the {{icon}} placeholder
            val sparkleIconIndex = recurText.toString().indexOf("{{icon}}")
            // The span covers exactly the eight characters of "{{icon}}", so the placeholder text
            // is drawn as the icon image.
            sparkleIconImageSpan?.let {
                recurText.setSpan(it,
                        sparkleIconIndex, sparkleIconIndex + "{{icon}}".length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            recurAmount = recurText
        } else {
            // Non-coin subscriptions insert humanAmount into a plain string with no span.
            recurAmount = resources.getString(R.string.subscriptionAmount, subscription.humanAmount)
        }
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.recurAmount), recurAmount)
    }
}

/*
 * A dialog view offering to celebrate a subscription anniversary with an optional message,
 * animated in and out through customAnimatedValue. Assigning callback wires the toolbar close
 * button, the skip text and the celebrate row to that callback. Celebrate also passes along the
 * typed message and hides the keyboard. setValues fills the subtitle with the channel name and a
 * pluralised month count.
 */
package me.stream.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.KeyboardHider

class SubAnniversaryCelebrateDialogView(context: Context, attrs: AttributeSet) :
        ThemedCoordinatorLayout(context, attrs), DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {

    @Inject lateinit var keyboardHider: KeyboardHider

    /**
     * Drives the animation from 0 (hidden) to 1 (shown): alpha follows the value, and the inner
     * container scales from 0.75 to 1 while sliding up from one full height below. For example,
     * 0.5 gives alpha 0.5, scale 0.875 and an offset of half its height.
     */
    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value

            alpha = value
            findViewById<ThemedCoordinatorLayout>(R.id.toAnimate).apply {
                val amount = 0.75f + value / 4f
                scaleX = amount
                scaleY = amount
                translationY = (1f - value) * height
            }
        }

    interface Callback {
        fun onSubAnniversaryCelebrateDialogClose(view: SubAnniversaryCelebrateDialogView)
        fun onSubAnniversaryCelebrateDialogCelebrate(view: SubAnniversaryCelebrateDialogView, message: String)
        fun onSubAnniversaryCelebrateDialogSkip(view: SubAnniversaryCelebrateDialogView)
    }

    /**
     * The setter discards assignments, so the duration always reads 0.
     */
    override var defaultAnimationDurationMs: Long = 0L
        set(value) {}

    var callback: Callback = object : Callback {
        override fun onSubAnniversaryCelebrateDialogClose(view: SubAnniversaryCelebrateDialogView) { }

        override fun onSubAnniversaryCelebrateDialogCelebrate(view: SubAnniversaryCelebrateDialogView, message: String) { }

        override fun onSubAnniversaryCelebrateDialogSkip(view: SubAnniversaryCelebrateDialogView) { }
    }
        set(value) {
            // The setter looks up child views, so callback must be assigned after inflation; each
            // listener captures the value passed in.
            findViewById<ThemedToolbar>(R.id.subAnniversaryToolbar).setNavigationOnClickListener {
                value.onSubAnniversaryCelebrateDialogClose(this@SubAnniversaryCelebrateDialogView)
            }

            findViewById<ThemedTextView>(R.id.subAnniversarySkip).setOnClickListener {
                value.onSubAnniversaryCelebrateDialogSkip(this@SubAnniversaryCelebrateDialogView)
            }

            findViewById<ThemedLinearLayout>(R.id.subAnniversaryCelebrate).setOnClickListener {
                value.onSubAnniversaryCelebrateDialogCelebrate(this@SubAnniversaryCelebrateDialogView,
                        findViewById<ThemedEditText>(R.id.subAnniversaryMessage).text.toString())
                // The keyboard is hidden only after the callback has received the message text.
                keyboardHider.hide(this@SubAnniversaryCelebrateDialogView)
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The title resource is parsed as HTML so markup in it renders as styled text.
        findViewById<ThemedTextView>(R.id.subAnniversaryTitle).text = Html.fromHtml(resources.getString(R.string.subAnniversaryCelebrateTitle))
    }

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setValues(channelUsername: String, consecutive: Int, resubDate: String) {
        // The month word follows plural rules for consecutive, so 1 and 12 can get different
        // forms.
        findViewById<ThemedTextView>(R.id.subAnniversarySubtitle).text = resources.getString(
                R.string.subAnniversaryCelebrateSubtitle, channelUsername, consecutive.toString(), resources.getQuantityString(R.plurals.months, consecutive))
    }
}

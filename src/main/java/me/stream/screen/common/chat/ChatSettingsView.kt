/*
 * Chat settings panel that forwards taps on the text-size cells and the toggle rows to an injected
 * presenter, and shows the state that presenter sets through its public setters. The view
 * registers with the presenter while it is attached to a window and unregisters on detach. Theme
 * updates recolor the dividers between settings from the monitored primary outline color.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.JvmField

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class ChatSettingsView(context: Context, attrs: AttributeSet) :
    ThemedLinearLayout(context, attrs) {

    @Inject
    lateinit var presenter: ChatSettingsPresenter

    @field:[Inject Named("themeColorMissing")]
    @JvmField
    var themeColorMissing: Int = 0

    init {
        // Injection is skipped in the layout editor, which leaves presenter uninitialized, so
        // onAttachedToWindow and onDetachedFromWindow return early for the same reason.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        // Monitor our outline color, to change the divider between each setting
        val additionalKeysToMonitor = HashSet<String>()
        additionalKeysToMonitor.add("color-primary-outline")
        this.additionalKeysToMonitor = additionalKeysToMonitor
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Hook up all the chat size buttons
        for (cell in arrayOf<ThemedTextView>(findViewById(R.id.size12), findViewById(R.id.size15), findViewById(R.id.size18), findViewById(R.id.size21))) {
            // Each size cell's tag must be a String holding a number, such as "15", or the click
            // handler throws when casting or parsing it.
            cell.setOnClickListener { view: View ->
                presenter.onClickSize(
                    (view.tag as String).toFloat()
                )
            }
        }

        findViewById<ThemedLinearLayout>(R.id.hideKeyboardAfterSendingMessage).setOnClickListener {
            // The click sends the opposite of the current checkmark but does not change the
            // checkmark itself; checkmarks change only through the setters below, and the same
            // holds for the other toggle rows.
            val fastToggle =
                findViewById<ThemedImageToggleButton>(R.id.hideKeyboardAfterSendingMessageCheckmark)
            presenter.onClickHideKeyboardAfterSendingMessage(!fastToggle.isChecked)
        }

        findViewById<ThemedLinearLayout>(R.id.showCondensedChat).setOnClickListener {
            val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showCondensedChatCheckmark)
            presenter.onClickShowCondensedChat(!fastToggle.isChecked)
        }

        findViewById<ThemedLinearLayout>(R.id.showTimestamps).setOnClickListener {
            val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showTimestampsCheckmark)
            presenter.onClickShowTimestamps(!fastToggle.isChecked)
        }

        findViewById<ThemedLinearLayout>(R.id.showTrolls).setOnClickListener {
            val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showTrollsCheckmark)
            presenter.onClickShowTrolls(!fastToggle.isChecked)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Matched by dropView in onDetachedFromWindow, so the presenter only holds this view while
        // it is attached.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        presenter.dropView(this)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Change all of our dividers to the primary outline color
        var outlineColor = themeColorMissing
        // If the key is missing or its color is null, the injected themeColorMissing is used
        // instead.
        val outlineElement = map["color-primary-outline"]
        val elementColor = outlineElement?.color
        if (elementColor != null) {
            outlineColor = elementColor
        }
        val view = findViewById<ThemedLinearLayout>(R.id.chatSettingsInner)
        view.dividerDrawable = ColorDrawable(outlineColor)
    }

    fun setHideKeyboardAfterSendingMessage(hideKeyboard: Boolean) {
        val fastToggle =
            findViewById<ThemedImageToggleButton>(R.id.hideKeyboardAfterSendingMessageCheckmark)
        fastToggle.isChecked = hideKeyboard
    }

    fun setChatTextSizeSelection(size: Float) {
        // Underline the currently selected size
        for (cell in arrayOf<ThemedTextView>(findViewById(R.id.size12), findViewById(R.id.size15), findViewById(R.id.size18), findViewById(R.id.size21))) {

            val cellSize = (cell.tag as String).toFloat()

            // A fresh SpannableString is built for every cell, so any cell that was underlined
            // before loses its underline unless it matches the new size.
            val displaySize = SpannableString("Tt")
            // The absolute difference is 0.0 only when the sizes are exactly equal, and 0.0 has
            // all-zero bits. For example, size 15.0 matches tag "15" and gets underlined, while
            // 15.01 matches no cell and a NaN size never matches.
            if (java.lang.Float.floatToIntBits(Math.abs(cellSize - size)) == 0) {
                // The span covers both characters of "Tt", indices 0 to 2.
                displaySize.setSpan(
                    UnderlineSpan(), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            ViewHelper.setText(cell, displaySize)
        }
    }

    fun setShowTimestamps(showTimestamps: Boolean) {
        val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showTimestampsCheckmark)
        fastToggle.isChecked = showTimestamps
    }

    fun setShowCondensedChat(condensedMode: Boolean) {
        val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showCondensedChatCheckmark)
        fastToggle.isChecked = condensedMode
    }

    fun setShowTrolls(showTrolls: Boolean) {
        val fastToggle = findViewById<ThemedImageToggleButton>(R.id.showTrollsCheckmark)
        fastToggle.isChecked = showTrolls
    }

}

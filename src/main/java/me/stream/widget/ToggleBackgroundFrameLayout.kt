/*
 * Implements Checkable on a themed frame layout by swapping its background between two theme keys
 * read from XML attributes. Each change of the checked state, and each attach to a window, passes
 * the matching key to the inherited overrideThemedBackgroundColorKey. Both keys are also handed to
 * additionalKeysToMonitor.
 */
package me.stream.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedFrameLayout

class ToggleBackgroundFrameLayout(context: Context, attr: AttributeSet) : ThemedFrameLayout(context, attr), Checkable {

    private var _checked = false
    private val checkedBackgroundKey : String
    private val uncheckedBackgroundKey : String

    /**
     * Injection runs only outside edit mode, so in the layout editor this keeps its initial 0.
     */
    @Inject
    @JvmField
    @Named("themeColorMissing")
    var themeColorMissing = 0

    init {
        if (!isInEditMode) Injector.inject(context, this)

        // Attributes are read with no default style, and the array is recycled in finally so it is
        // released even if reading throws.
        val a = context.theme.obtainStyledAttributes(attr, R.styleable.ToggleBackgroundFrameLayout, 0, 0)

        try {
            checkedBackgroundKey = a.getString(R.styleable.ToggleBackgroundFrameLayout_tbflCheckedBackgroundKey)
            uncheckedBackgroundKey =  a.getString(R.styleable.ToggleBackgroundFrameLayout_tbflUncheckedBackgroundKey)
        } finally {
            a.recycle()
        }

        additionalKeysToMonitor = setOf(checkedBackgroundKey, uncheckedBackgroundKey)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The key for the current state is reapplied on every attach; before any setChecked or
        // toggle call, the unchecked key is chosen.
        updateView()
    }

    override fun isChecked() = _checked

    override fun toggle() {
        _checked = !_checked
        updateView()
    }

    override fun setChecked(checked: Boolean) {
        _checked = checked
        updateView()
    }

    private fun updateView() {
        overrideThemedBackgroundColorKey = if (_checked) checkedBackgroundKey else uncheckedBackgroundKey
    }


}

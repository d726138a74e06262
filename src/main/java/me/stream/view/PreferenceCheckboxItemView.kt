/*
 * A checkbox-style preference row made of a title, a toggle button and an optional summary, each
 * looked up by id on every call. setChecked only sets the button, and a click anywhere on the row
 * passes the opposite of the button's current state to callback. setEnabled greys the row and its
 * children together.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.StringRes
import me.stream.R
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedTextView

/**
 * checkboxes item views
 */
class PreferenceCheckboxItemView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

  fun setTitle(titleText: String) = findViewById<ThemedTextView>(R.id.title).run {
    text = titleText
    Unit
  }

  fun setTitle(@StringRes resId: Int) = findViewById<ThemedTextView>(R.id.title).run {
    setText(resId)
  }

  override fun setEnabled(b: Boolean) {
    super.setEnabled(b)

    findViewById<ThemedImageToggleButton>(R.id.checkbox).run {
      isEnabled = b
    }

    findViewById<ThemedTextView>(R.id.title).run {
      isEnabled = b
    }

    // The safe call allows a layout with no summary view; title and checkbox must be present.
    findViewById<ThemedTextView>(R.id.summary)?.run {
      isEnabled = b
    }
  }

  /**
   * Assigning replaces the row's click listener. A null callback leaves a listener that does
   * nothing. For example, clicking while the button is checked calls callback(false) and does not
   * change the button.
   */
  var callback: ((Boolean) -> Unit)? = null
    set(value) {
      field = value
      setOnClickListener {
        value?.let {
          val toggleButton = findViewById<ThemedImageToggleButton>(R.id.checkbox)
          it.invoke(!toggleButton.isChecked) }
      }
    }

  fun setChecked(b: Boolean) = findViewById<ThemedImageToggleButton>(R.id.checkbox).run {
    isChecked = b
  }

}

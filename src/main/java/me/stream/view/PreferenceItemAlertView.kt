/*
 * An alert row with a title and one text button. setEnabled greys both, and setButton sets the
 * label and sends clicks to the given lambda.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import me.stream.R
import me.stream.theme.widget.ThemedTextView

class PreferenceItemAlertView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  override fun setEnabled(b: Boolean) {
    super.setEnabled(b)

    findViewById<ThemedTextView>(R.id.title).run {
      isEnabled = b
    }

    findViewById<ThemedTextView>(R.id.button).run {
      isEnabled = b
    }
  }

  fun setTitle(titleText: String?) {
    findViewById<ThemedTextView>(R.id.title).run {
      text = titleText
    }
  }

  fun setButton(text: String, cb: () -> Unit) {
    findViewById<ThemedTextView>(R.id.button).run {
      setText(text)
    }
    findViewById<ThemedTextView>(R.id.button).run {
      // Each call replaces the earlier listener, so rebinding does not stack handlers.
      setOnClickListener {
        cb()
      }
    }
  }

}

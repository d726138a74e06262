/*
 * Shows one profile panel: an optional image loaded with Picasso, an optional title, and contents
 * text that has its Markwon drawables and table rows rescheduled around each change. Picasso is
 * injected at construction, so setPanel needs a view built outside edit mode. Each part is hidden
 * when its value is null or blank. Image clicks reach Callback only when the panel has an
 * imageTargetHref.
 */
package me.stream.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import com.squareup.picasso.Picasso

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.Panel
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ScaleAlphaOnTouchListener
import me.stream.util.ViewHelper

import ru.noties.markwon.Markwon

class PanelView(context: Context, attrs: AttributeSet): ThemedFrameLayout(context, attrs) {

    @Inject
    lateinit var picasso: Picasso

    /**
     * The layout editor preview skips injection, so picasso stays uninitialized there.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        // LinkMovementMethod lets the user tap links inside the contents text.
        findViewById<ThemedTextView>(R.id.contents).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Every field and listener is reset on each call, so a reused view keeps nothing from the
     * previous panel.
     */
    fun setPanel(callback: Callback, panel: Panel) {
        val image = findViewById<ImageButton>(R.id.image)
        if (panel.imageHref.isNullOrBlank()) {
            image.setImageBitmap(null)
            ViewHelper.show(image, false)
        }
        else {
            // The old bitmap is cleared first so it does not show while Picasso loads the new
            // image.
            image.setImageBitmap(null)
            ViewHelper.show(image, true)

            picasso.load(panel.imageHref)
                .into(image)
        }

        updateTextFields(panel)

        // With no target, the click and touch listeners are removed so the image neither reacts
        // nor animates.
        if (panel.imageTargetHref.isNullOrBlank()) {
            image.isClickable = false
            image.setOnClickListener(null)
            image.setOnTouchListener(null)
        }
        else {
            image.isClickable = true
            image.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    callback.onImageClick(panel)
                }
            })
            // The listener is installed only on clickable images and gives touch feedback on them.
            image.setOnTouchListener(ScaleAlphaOnTouchListener(image, 1.05f, .8f, null, 0x7F000000))
        }
    }

    private fun updateTextFields(panel: Panel) {
        val title = findViewById<ThemedTextView>(R.id.title)
        val contents = findViewById<ThemedTextView>(R.id.contents)

        ViewHelper.setText(title, panel.title)
        ViewHelper.show(title, !panel.title.isNullOrBlank())

        // Empty contents are cleared and hidden, and Markwon scheduling is skipped.
        if (panel.contents.isNullOrBlank()) {
            ViewHelper.setText(contents, null)
            ViewHelper.show(contents, false)
        }
        else {
            // Drawables tied to the old text are unscheduled before the text is replaced, then
            // scheduled for the new text.
            Markwon.unscheduleDrawables(contents)
            Markwon.unscheduleTableRows(contents)

            ViewHelper.setText(contents, panel.contents)

            Markwon.scheduleDrawables(contents)
            Markwon.scheduleTableRows(contents)

            ViewHelper.show(contents, true)
        }
    }

    /**
     * The host implements this to handle a tap on a panel image that has a target.
     */
    interface Callback {
        fun onImageClick(panel: Panel)
    }
}

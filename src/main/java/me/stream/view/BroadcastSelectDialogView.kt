/*
 * Binds the dialog's camera, device and cancel actions to its child views, and setCallbacks needs
 * those children already present because it looks each one up by id.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import me.stream.R
import me.stream.theme.widget.ThemedTextView

class BroadcastSelectDialogView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setCallbacks(camera: () -> Unit, device: () -> Unit, cancel: () -> Unit) {
        findViewById<FrameLayout>(R.id.startBroadcastCamera).setOnClickListener { camera.invoke() }
        findViewById<FrameLayout>(R.id.startBroadcastDevice).setOnClickListener { device.invoke() }

        findViewById<ThemedTextView>(R.id.cancelBroadcastDialog).setOnClickListener { cancel.invoke() }
        // Taps on the root itself, outside the clickable children, also run the cancel action.
        setOnClickListener { cancel.invoke() }
    }
}

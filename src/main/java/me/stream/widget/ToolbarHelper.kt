/*
 * Lets a Kotlin lambda act as the toolbar's navigation click handler; its Boolean result is
 * ignored.
 */
package me.stream.widget

import android.view.View
import androidx.appcompat.widget.Toolbar

fun Toolbar.setNavigationOnClickListener(cb: () -> Boolean) {
    setNavigationOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            cb()
        }
    })
}

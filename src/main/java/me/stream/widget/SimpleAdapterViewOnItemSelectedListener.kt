/*
 * Open no-op implementation of both item-selection callbacks; a subclass can override just the one
 * it needs.
 */
package me.stream.widget

import android.view.View
import android.widget.AdapterView

open class SimpleAdapterViewOnItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}

/*
 * Shows the version string from the modal data in its version text field. Injection runs as in the
 * sibling views, though this class declares no injected members.
 */
package me.stream.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class SiteInformationModalVersionView(context: Context, attrs: AttributeSet)
	: ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<SiteInformationModalData> {

	init {
		if (!isInEditMode()) {
			Injector.inject(context, this)
		}
	}

	/**
	 * The text arrives already formatted by the presenter, so the hard-coded text lint warning is
	 * suppressed.
	 */
	@SuppressLint("SetTextI18n")
	override fun setDisplayValue(t: SiteInformationModalData) {
		(findViewById(R.id.version) as ThemedTextView).setText(t.versionName)
	}

}

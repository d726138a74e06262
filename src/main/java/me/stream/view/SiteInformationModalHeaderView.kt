/*
 * Renders the modal header with a logo, a fixed display name and a fixed username. A progress
 * spinner is shown once the layout inflates and hidden at the end of setDisplayValue, so it stays
 * visible until data is delivered. The logo is loaded as an SVG through the injected builder and
 * scaled to a square of the avatar dimension.
 */
package me.stream.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.svg.SvgRequestBuilder
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class SiteInformationModalHeaderView(context: Context, attrs: AttributeSet)
	: ThemedLinearLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<SiteInformationModalData> {

	@Inject
	lateinit var glide: RequestManager

	@Inject
	lateinit var svgRequestBuilder: SvgRequestBuilder

	/**
	 * Read once at construction and used as both width and height of the decoded logo.
	 */
	private val avatarViewSide = getResources().getDimensionPixelSize(R.dimen.avatar_side)

	init {
		if (!isInEditMode()) {
			Injector.inject(context, this)
		}
	}

	override protected fun onFinishInflate() {
		super.onFinishInflate()

		ViewHelper.show(findViewById(R.id.waiting) as ProgressBar, true)
	}

	override fun setDisplayValue(t: SiteInformationModalData) {
		// Builds an android.resource URI from the package name and the raw logo's numeric id, then
		// keeps the source data in the disk cache.
		svgRequestBuilder.get().load(Uri.Builder().scheme("android.resource").authority(getContext().getPackageName()).appendPath(R.raw.logo.toString()).build()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(avatarViewSide, avatarViewSide).into(findViewById(R.id.avatar) as ImageView)
		(findViewById(R.id.displayName) as ThemedTextView).text = "videoportal.example"
		(findViewById(R.id.username) as ThemedTextView).text = "sampleuser"

		// Hides the spinner as soon as the load request is issued, not when the logo finishes
		// loading.
		ViewHelper.show(findViewById(R.id.waiting) as ProgressBar, false)
	}

}

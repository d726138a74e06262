/*
 * Builds the grid of action buttons for the site-information modal. setDisplayValue pairs each
 * label resource and themed icon key with a click action. It then turns every entry into a factory
 * that inflates one button and hands the factories to the pager's adapter. Actions either call the
 * data's theme callback, open a web page through an external activity, push a screen onto Flow's
 * history, or start the licenses activity. Screens for paths are resolved through the injected
 * UrlHandler, so those buttons depend on the injection done in init.
 */
package me.stream.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.snackbar.Snackbar

import flow.Flow

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.FeedbackScreen
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.util.UrlHandler
import me.stream.widget.AutoGroupViewAdapter
import me.stream.widget.AutoGroupViewPager

class SiteInformationModalButtonsView(context: Context, attrs: AttributeSet)
	: ThemedFrameLayout(context, attrs), BaseMultiLineModalView.DisplaysValue<SiteInformationModalData> {

	/**
	 * Filled by Injector in init; the path-based entries use it to map a relative page path to a
	 * screen.
	 */
	@Inject
	lateinit var urlHandler: UrlHandler

	init {
		// Layout previews skip injection, so urlHandler stays uninitialized in edit mode.
		if (!isInEditMode()) {
			Injector.inject(context, this)
		}
	}

	/**
	 * Buttons are inflated with a null root, so the lint warning for that call is suppressed.
	 */
	@SuppressLint("InflateParams")
	override fun setDisplayValue(t: SiteInformationModalData) {

		val inflater = LayoutInflater.from(context)

		// Each Triple holds the label string resource, the themed drawable key for the icon, and
		// the click action; the list order is the order the factories reach the adapter.
		val cbs = listOf<Triple<Int, String, () -> Unit>>(
			Triple<Int, String, () -> Unit>(R.string.theme, "toggle-star/color-secondary-text", {
				t.themeSelectClickCb()
			}),

			Triple<Int, String, () -> Unit>(R.string.goToBlog, "social-public/color-secondary-text", {

				val intent = Intent(Intent.ACTION_VIEW)

				intent.data = Uri.parse("https://info.videoportal.example")

				// startActivity throws when no activity matches the intent, so the intent is
				// resolved first and a short snackbar anchored to this view is shown instead.
				if (intent.resolveActivity(context.packageManager) != null) {
					context.startActivity(intent)
				} else {
					Snackbar.make(this, R.string.noActivityForBlog, Snackbar.LENGTH_SHORT).show()
				}
			}),

			Triple<Int, String, () -> Unit>(R.string.goToFAQ, "action-help-outline/color-secondary-text", {
				// Flow.get finds the navigation history from this view's context, and set
				// navigates to the screen the handler returns for the path.
				Flow.get(this@SiteInformationModalButtonsView).set(urlHandler.getScreenForUrl(this@SiteInformationModalButtonsView, Uri.parse("/pages/faq")))
			}),

			Triple<Int, String, () -> Unit>(R.string.goToTermsAndConditions, "action-info-outline/color-secondary-text", {
				Flow.get(this@SiteInformationModalButtonsView).set(urlHandler.getScreenForUrl(this@SiteInformationModalButtonsView, Uri.parse("/pages/terms-and-conditions")))
			}),

			Triple<Int, String, () -> Unit>(R.string.goToPrivacy, "action-info-outline/color-secondary-text", {
				Flow.get(this@SiteInformationModalButtonsView).set(urlHandler.getScreenForUrl(this@SiteInformationModalButtonsView, Uri.parse("/pages/privacy")))
			}),

			Triple<Int, String, () -> Unit>(R.string.goToTermsOfSale, "action-info-outline/color-secondary-text", {
				Flow.get(this@SiteInformationModalButtonsView).set(urlHandler.getScreenForUrl(this@SiteInformationModalButtonsView, Uri.parse("/pages/terms-of-sale")))
			}),

			Triple<Int, String, () -> Unit>(R.string.goToFeedback, "action-feedback/color-secondary-text", {
				// Feedback opens its screen directly, without going through URL resolution.
				Flow.get(this@SiteInformationModalButtonsView).set(FeedbackScreen())
			}),

			Triple<Int, String, () -> Unit>(R.string.goToAboutUs, "av-library-books/color-secondary-text", {
				Flow.get(this@SiteInformationModalButtonsView).set(urlHandler.getScreenForUrl(this@SiteInformationModalButtonsView, Uri.parse("/pages/about-us")))
			}),

			Triple<Int, String, () -> Unit>(R.string.goToLicenses, "action-info-outline/color-secondary-text", {
				// Opens the Play Services open-source licenses menu as an in-app activity.
				context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
			}))

		// Factories that each inflate one button for its entry
		val list = cbs.map { tuple ->
			{
				// Every call inflates a new, independent view for this entry.
				val extensionView = inflater.inflate(R.layout.site_information_modal_button, null, false)

				(extensionView.findViewById(R.id.label) as TextView).setText(tuple.first)
				(extensionView.findViewById(R.id.icon) as ThemedImageView).overrideThemedDrawableKey = tuple.second

				// The listener captures this entry, so each button runs only its own action.
				extensionView.setOnClickListener {
					tuple.third()
				}

				// The lambda's last expression is the value the factory returns.
				extensionView
			}
		}

		(findViewById(R.id.pager) as AutoGroupViewPager).autoGroupViewAdapter = AutoGroupViewAdapter(list)
	}

}

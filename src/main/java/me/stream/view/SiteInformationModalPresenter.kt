/*
 * Mortar presenter for the modal. On load it hands the view one data object that wraps the theme
 * callback and the injected version name prefixed with "v", so "1.2" becomes "v1.2". Close and
 * theme clicks go to the Callback, while settings navigates through Flow.
 */
package me.stream.view

import android.os.Bundle

import flow.Flow

import javax.inject.Inject
import javax.inject.Named

import me.stream.screen.SettingsScreen

import mortar.ViewPresenter

class SiteInformationModalPresenter @Inject constructor(private val callback: SiteInformationModalPresenter.Callback, @Named("versionName") private val versionName: String) : ViewPresenter<SiteInformationModalView>() {

	override protected fun onLoad(savedInstanceState: Bundle?) {
		super.onLoad(savedInstanceState)
		view.setDisplayValue(SiteInformationModalData({
			callback.onThemeSelectClicked()
		}, "v" + versionName))
	}

	fun onCloseClicked() {
		callback.onCloseSiteInformationModalClicked()
	}

	/**
	 * Navigates by looking up Flow from the presenter's current view.
	 */
	fun onSettingsClicked() {
		Flow.get(view).set(SettingsScreen())
	}

	interface Callback {

		fun onCloseSiteInformationModalClicked()

		fun onThemeSelectClicked()

	}

}

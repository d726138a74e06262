/*
 * Carries the theme-selection callback and display-ready version string to the modal's views.
 */
package me.stream.view

data class SiteInformationModalData(val themeSelectClickCb: () -> Unit, val versionName: String)

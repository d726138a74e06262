/*
 * Compile-time string constants shared as keys; const values are inlined at each use, so changing
 * one changes every key built from it.
 */
package me.stream.theme

object Constants {
    const val OKHTTP_SVG = "OKHTTP_SVG"

    const val THEME_COLOR_MISSING = "themeColorMissing"
    const val THEME_LOGO_TEXT_RES_ID = "themeLogoTextResId"
    const val THEME_LOGO_TEXT_SPLASH_RES_ID = "themeLogoTextSplashResId"
    const val THEME_LOGO_TEXT_LIGHT_RES_ID = "themeLogoTextLightResId"
    const val THEME_LOGO_TEXT_SPLASH_LIGHT_RES_ID = "themeLogoTextSplashLightResId"
}

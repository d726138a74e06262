/*
 * Turns an SVG load error into a triple of the icon's name and URL with a null SVG, which the icon
 * mapping logs and fills with themeColorMissing.
 */
package me.stream.theme

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import kotlin.Triple

internal class SvgFallbackMapper(
    private val name: String,
    private val svgUrl: String
) : Function<Throwable, SingleSource<out Triple<String, String, String?>>> {
  override fun apply(t: Throwable): SingleSource<out Triple<String, String, String?>> {
    return Single.just(Triple(name, svgUrl, null))
  }
}

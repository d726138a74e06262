/*
 * Packs a loaded SVG with its icon's name and URL in the order name, URL, SVG that the icon
 * mapping reads.
 */
package me.stream.theme

import io.reactivex.functions.Function

import kotlin.Triple

internal class SvgToTriple(
    private val name: String,
    private val svgUrl: String
) : Function<String, Triple<String, String, String>> {
  override fun apply(t: String): Triple<String, String, String> = Triple(name, svgUrl, t)
}

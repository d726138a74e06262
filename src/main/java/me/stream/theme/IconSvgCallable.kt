/*
 * Fetches one icon's SVG through the owner's getSvg as a Maybe; LoadIconsCallable defers it as the
 * fallback when the loaded theme yields nothing or fails.
 */
package me.stream.theme

import io.reactivex.Maybe

import java.util.concurrent.Callable

import kotlin.Triple

internal class IconSvgCallable(private val name: String, private val svgUrl: String, private val owner: LoadIconsCallable) : Callable<Maybe<Triple<String, String, String?>>> {
  override fun call(): Maybe<Triple<String, String, String?>> {
    return owner.impl.getSvg(name, svgUrl).toMaybe()
  }
}

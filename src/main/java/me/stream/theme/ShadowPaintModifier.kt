/*
 * Adds a black shadow of radius 2, offset 2 right and 2 down, to an SVG's initial paint for the
 * shadow icon variants.
 */
package me.stream.theme

import android.graphics.Color
import android.graphics.Paint

import com.caverock.androidsvg.SVG

internal object ShadowPaintModifier : SVG.ModifyInitialPaint {
  override fun modifyInitialPaint(paint: Paint, initialPaint: Paint) {
    paint.setShadowLayer(2f, 2f, 2f, Color.BLACK)
  }
}

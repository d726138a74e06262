package me.stream.theme

import android.graphics.Color
import android.graphics.Paint
import com.caverock.androidsvg.SVG

/**
 * A call back for when the initial [android.graphics.Paint] is constructed
 */
object TintedThemeModifyInitialPaint : SVG.ModifyInitialPaint {
  override fun modifyInitialPaint(paint: Paint, elementPaint: Paint) {
    // Adds a black shadow to every element: radius 2, offset 2 right and 2 down.
    paint.setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK)
  }
}

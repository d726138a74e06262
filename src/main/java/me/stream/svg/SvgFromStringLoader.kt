/*
 * Parses SVG text into an AndroidSVG document, renders it to a Picture using the given colour
 * replacements and initial-paint hook, and wraps it in a PictureDrawable. The one-argument get
 * passes an empty replacement map and no hook.
 */
package me.stream.svg

import android.graphics.Picture
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable

import com.caverock.androidsvg.SVG

class SvgFromStringLoader {
    operator fun get(svg: String): Drawable {
        return get(svg, emptyMap(), null)
    }

    operator fun get(svg: String, colorReplacements: Map<Int, Int>,
                     modifyInitialPaint: SVG.ModifyInitialPaint?): Drawable =
        makePictureDrawable(svg, colorReplacements, modifyInitialPaint)


    /**
     * Parsing and rendering run again on every call because nothing is cached, and a parse failure
     * from SVG.getFromString reaches the caller as an exception.
     */
    private fun makePictureDrawable(
        svg: String,
        colorReplacements: Map<Int, Int>,
        modifyInitialPaint: SVG.ModifyInitialPaint?
    ): Drawable =
        SVG
            .getFromString(svg)
            .renderToPicture(colorReplacements, modifyInitialPaint)
            .let { picture: Picture -> PictureDrawable(picture) }
}

/*
 * Fills an ImageView with a square product icon, iconSide pixels per side, and hides the view when
 * the url is null or blank, malformed, or names no drawable. A url of the form "drawable:name"
 * loads a packaged drawable through Picasso. A url starting with "#" is drawn locally as three
 * concentric circles, the innermost filled with that color. Any other url is handed to Picasso as
 * is.
 */
package me.stream.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import com.squareup.picasso.Picasso
import me.stream.util.ViewHelper

fun productIconHelper(picasso: Picasso, target: ImageView, url: String?, iconSide: Int) {
    if (url == null || url.isBlank()) {
        ViewHelper.show(target, false)
        return
    }

    if (url.startsWith("drawable:")) {
        // A name containing another colon, such as "drawable:a:b", splits into three parts and
        // hides the view.
        val tuple = url.split(":")
        if (tuple.size != 2) {
            ViewHelper.show(target, false)
            return
        }

        // getIdentifier returns 0 when the app package has no drawable with that name.
        val id = target.context.resources.getIdentifier(tuple[1], "drawable", target.context.packageName)
        if (id != 0) {
            picasso.load(id)
                .resize(iconSide, iconSide)
                .into(target)

            ViewHelper.show(target, true)
        } else {
            ViewHelper.show(target, false)
        }
        return
    }

    if (url.startsWith("#")) {
        // Color.parseColor throws for a malformed color such as "#zz", and the catch hides the
        // view. With iconSide 48 the radii are 24, 22 and 19, which leaves a 2px outer band and a
        // 3px white band.
        try {
            val bitmap = Bitmap.createBitmap(iconSide, iconSide, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Draw dark gray outer ring
            paint.color = -0xbbbbbc
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            canvas.drawCircle(iconSide / 2f, iconSide / 2f, iconSide / 2f, paint)

            // Draw white ring
            paint.color = -1
            canvas.drawCircle(iconSide / 2f, iconSide / 2f, iconSide / 2f - 2f, paint)

            // Draw colored inside
            paint.color = Color.parseColor(url)
            canvas.drawCircle(iconSide / 2f, iconSide / 2f, iconSide / 2f - 5f, paint)

            target.setImageBitmap(bitmap)
            ViewHelper.show(target, true)
        } catch (e: Exception) {
            ViewHelper.show(target, false)
        }
        return
    }

    // The view is shown immediately, before Picasso has finished or failed the load.
    picasso.load(url)
        .resize(iconSide, iconSide)
        .into(target)

    ViewHelper.show(target, true)
}

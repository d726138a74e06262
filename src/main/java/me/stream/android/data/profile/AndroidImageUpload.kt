/*
 * Prepares profile images for ImageUpload. upload applies the rotation and flips to the pixels and
 * sends the result as a JPEG. crop leaves the pixels alone: it maps a crop rectangle through the
 * same rotation and flips, then asks the server to crop with the mapped rectangle. Both methods
 * accept only rotations of 0, 90, 180 or 270 and throw IllegalArgumentException for any other
 * value.
 */
package me.stream.android.data.profile

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import me.stream.data.profile.ImageUpload
import java.io.ByteArrayOutputStream
import javax.inject.Inject

class AndroidImageUpload @Inject constructor(private val imageUpload: ImageUpload) {

    fun upload(type: ImageUpload.Type, bitmap: Bitmap, rotationDegrees: Int, flipHorizontal: Boolean, flipVertical: Boolean) =

            Single.fromCallable {
                val matrix = Matrix()

                // Every branch gives rotationDegrees, so rotation is just rotationDegrees modulo
                // 360. For example, 450 becomes 90 and 360 becomes 0, while -90 stays -90 and
                // reaches the error branch.
                val rotation = (if (flipHorizontal && flipVertical) rotationDegrees
                else if (flipHorizontal) rotationDegrees
                else if (flipVertical) rotationDegrees
                else rotationDegrees) % 360

                when (rotation) {
                    0 -> {
                    }
                    // Rotates about the bitmap centre. The flip below is post-applied, so it acts
                    // on the already rotated image.
                    90, 180, 270 -> matrix.preRotate(rotation.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
                    else -> throw IllegalArgumentException("unknown how to deal with $rotationDegrees")
                }

                if (flipHorizontal && flipVertical) {
                    matrix.postScale(-1f, -1f, bitmap.width / 2f, bitmap.height / 2f)
                } else if (flipHorizontal) {
                    matrix.postScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f)
                } else if (flipVertical) {
                    matrix.postScale(1f, -1f, bitmap.width / 2f, bitmap.height / 2f)
                }

                // With no rotation and no flip, the caller's bitmap is compressed directly, which
                // avoids a full-size copy.
                val rotatedBitmap = if (matrix.isIdentity) {
                    bitmap
                } else {
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }

                val bitmapOutputStream = ByteArrayOutputStream()
                // JPEG at quality 85. The bytes from this step are what the upload sends.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bitmapOutputStream)

                // Only the temporary copy is recycled, so the caller's bitmap stays usable.
                if (rotatedBitmap != bitmap) {
                    rotatedBitmap.recycle()
                }

                bitmapOutputStream.toByteArray()
            }
                    .subscribeOn(Schedulers.computation())
                    .flatMap { rotatedJpegBlob -> imageUpload.upload(type, rotatedJpegBlob, "image/jpeg") }

    /**
     * Asks the server to crop the image of [type] that has undergone [rotationDegrees], [flipHorizontal] and [flipVertical].
     *
     * The crop rectangle [x], [y], [width], [height] is mapped through the rotation and flips of a bitmap
     * of [bitmapWidth] x [bitmapHeight] before the crop is requested.
     *
     * @param rotationDegrees one of 0, 90, 180, 270
     * @param x               top-left
     * @param y               top-left
     * @param width           the width of the region to crop
     * @param height          the height of the region to crop
     */
    fun crop(type: ImageUpload.Type, bitmapWidth: Int, bitmapHeight: Int, rotationDegrees: Int,
             flipHorizontal: Boolean, flipVertical: Boolean,
             x: Int, y: Int, width: Int, height: Int): Single<ImageUpload.Response> {

        // Maps points from the unrotated bitmap of bitmapWidth x bitmapHeight into the rotated and
        // flipped image. The rotated canvas is bitmapHeight x bitmapWidth for 90 and 270.
        val croppableBitmapMatrix = Matrix()

        // Unlike upload, this method takes no modulo, so 360 or 450 is rejected here.
        when (rotationDegrees) {
            0 -> {
            }
            180 -> {
                // rotate
                croppableBitmapMatrix.preTranslate((-bitmapWidth / 2f), (-bitmapHeight / 2f))
                croppableBitmapMatrix.preRotate(180f, (bitmapWidth / 2f), (bitmapHeight / 2f))
                croppableBitmapMatrix.postTranslate((bitmapWidth / 2f), (bitmapHeight / 2f))
            }
            90 -> {
                // rotate
                croppableBitmapMatrix.preTranslate((-bitmapWidth / 2f), (-bitmapHeight / 2f))
                // The net effect is: rotate about the old centre, move that centre to the origin,
                // then move it to the centre of the rotated canvas. For a 400x200 bitmap, point
                // (0,0) goes to (300,-100), then (100,-200), then (200,0). Point (400,200) ends at
                // (0,400), so a full-bitmap crop becomes (0,0,200,400).
                croppableBitmapMatrix.preRotate(90f, (bitmapWidth / 2f), (bitmapHeight / 2f))
                croppableBitmapMatrix.postTranslate((bitmapHeight / 2f), (bitmapWidth / 2f))
            }
            270 -> {
                // rotate
                croppableBitmapMatrix.preTranslate((-bitmapWidth / 2f), (-bitmapHeight / 2f))
                croppableBitmapMatrix.preRotate(270f, (bitmapWidth / 2f), (bitmapHeight / 2f))
                croppableBitmapMatrix.postTranslate((bitmapHeight / 2f), (bitmapWidth / 2f))
            }
            else -> throw IllegalArgumentException("unknown how to deal with $rotationDegrees")
        }

        // Flips pivot on the centre of the rotated canvas. That centre has x and y swapped for 90
        // and 270, because width and height trade places.
        if (flipHorizontal && flipVertical) {
            if (rotationDegrees == 0 || rotationDegrees == 180)
                croppableBitmapMatrix.postScale(-1f, -1f, (bitmapWidth / 2f), (bitmapHeight / 2f))
            else
                croppableBitmapMatrix.postScale(-1f, -1f, (bitmapHeight / 2f), (bitmapWidth / 2f))
        } else if (flipHorizontal) {
            if (rotationDegrees == 0 || rotationDegrees == 180)
                croppableBitmapMatrix.postScale(-1f, 1f, (bitmapWidth / 2f), (bitmapHeight / 2f))
            else
                croppableBitmapMatrix.postScale(-1f, 1f, (bitmapHeight / 2f), (bitmapWidth / 2f))
        } else if (flipVertical) {
            if (rotationDegrees == 0 || rotationDegrees == 180)
                croppableBitmapMatrix.postScale(1f, -1f, (bitmapWidth / 2f), (bitmapHeight / 2f))
            else
                croppableBitmapMatrix.postScale(1f, -1f, (bitmapHeight / 2f), (bitmapWidth / 2f))
        }

        val dst = RectF()
        // mapRect returns the bounding box of the mapped corners, so the flips and rotations still
        // give a rectangle with left less than right.
        croppableBitmapMatrix.mapRect(dst, RectF(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat()))
        val rect = Rect()
        // The result is rounded to whole pixels. Width and height come from the rounded edges, not
        // from the input width and height.
        dst.round(rect)
        return imageUpload.crop(type, rect.left, rect.top, rect.width(), rect.height())
    }
}

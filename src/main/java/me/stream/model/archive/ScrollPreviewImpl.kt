/*
 * Builds seek-bar preview images for an archive by cutting one frame out of a sprite sheet loaded
 * with Glide and stamping the position's timestamp on it. get maps a position to a sheet number
 * and a cell in a 5 by 5 grid. It looks up or starts that sheet's load in an LRU keyed by sheet
 * URL, and prefetches the neighbouring sheets. Each entry is a shared Single, so one download
 * serves later subscribers. A failing entry removes itself so that a later call retries.
 */
package me.stream.model.archive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import either.Either
import either.Left
import either.Right
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import me.stream.data.search.Archive
import me.stream.data.util.pairF
import me.stream.util.hms
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ScrollPreviewImpl @Inject constructor(
        private val glide: RequestManager
): ScrollPreview {
    private val logger: Logger = LoggerFactory.getLogger(ScrollPreview::class.java)

    // caches up to 100 sprite sheets
    private val sheetLru = LruCache<String, Single<Bitmap>>(100)

    private val debugTextPaint: Paint = Paint().apply {
        textSize = 12f
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
    }

    private val timestampTextPaint: Paint = Paint().apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT
    }

    private val timestampBgPaint: Paint = Paint().apply {
        color = Color.BLACK
    }

    override fun get(archive: Archive, context: Context, positionMs: Long, resultWidth: Int, resultHeight: Int): Single<Either<Boolean, Bitmap>> {
        if (!archive.hasScroll()) return Single.error(IllegalStateException("archive ${archive.urlId} does not have scroll previews"))

        // Example: 40000 ms gives 40000/3 = 13333, then /1000 = 13, so frame 13 sits on sheet 1 at
        // column 3, row 2.
        val frameCount = (Math.floor((positionMs / SECONDS_PER_IMAGE).toDouble()) / 1000).toInt()

        // div by 25 (sprites per sheet); sheets are numbered from 1
        val sheetNum = Math.floor((frameCount / IMAGES_PER_SHEET).toDouble()).toInt() + 1

        // starts at frame getting chosen for spritesheet, increments from left to right, top to bottom
        val offset = frameCount % IMAGES_PER_SHEET

        // starts at 0, goes until the length of the sprite sheet's sprites per row
        val offsetX = offset % IMAGES_PER_SHEET_ROW

        // row of the frame within the sprite sheet
        val offsetY = Math.floor((offset / IMAGES_PER_SHEET_ROW).toDouble()).toInt()

        val sheetUrl = archive.getScroll(SHEET_SOURCE_WIDTH, SHEET_SOURCE_HEIGHT, sheetNum)

        sheetUrl?.let { currentSheet ->

            var currentObs: Single<Bitmap>? = sheetLru.get(currentSheet)
            var cached = true
            if (currentObs == null) {
                cached = false
                // The entry is removed on error, so a later call starts a new download instead of
                // replaying the failure; it is stored before anyone subscribes, so later callers
                // share this Single.
                currentObs = generateSheetObservable(currentSheet).doOnError { sheetLru.remove(currentSheet) }
                sheetLru.put(currentSheet, currentObs)
            }

            // if there's a prior sheet, cache it too
            if (sheetNum > 1) {
                val previousSprite = archive.getScroll(SHEET_SOURCE_WIDTH, SHEET_SOURCE_HEIGHT, sheetNum - 1)
                // A missing URL for a neighbouring sheet ends the call with Left(false), even
                // though the current sheet's Single is already cached.
                if (previousSprite == null) return Single.just(Left(false))

                if (null == sheetLru.get(previousSprite)) {
                    val previousObs = generateSheetObservable(previousSprite).doOnError { sheetLru.remove(previousSprite) }
                    sheetLru.put(previousSprite, previousObs)
                    // Subscribing starts the download now, so the sheet is ready when the user
                    // scrubs there; the bitmap is discarded and errors are only logged.
                    previousObs.subscribe({ }, { logger.warn("failed to prefetch sheet {}", previousSprite, it) })
                }
            }

            // if there's a next sheet, cache it too
            if (sheetNum < Math.ceil((archive.durationSeconds / OVERALL_SHEET_DURATION).toDouble()) + 1) {
                val nextSprite = archive.getScroll(SHEET_SOURCE_WIDTH, SHEET_SOURCE_HEIGHT, sheetNum + 1)
                if (nextSprite == null) return Single.just(Left(false))

                if (null == sheetLru.get(nextSprite)) {
                    val nextObs = generateSheetObservable(nextSprite).doOnError { sheetLru.remove(nextSprite) }
                    sheetLru.put(nextSprite, nextObs)
                    nextObs.subscribe({ }, { logger.warn("failed to prefetch sheet {}", nextSprite, it) })
                }
            }


            // Bitmap.createBitmap rejects zero sizes, so a 1x1 placeholder is returned, after the
            // prefetching above has already started.
            if (resultWidth == 0 || resultHeight == 0) return Single.just(Right(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

            return currentObs!!.flatMap<Either<Boolean, Bitmap>>(object : io.reactivex.functions.Function<Bitmap, SingleSource<out Either<Boolean, Bitmap>>> {
                override fun apply(bitmap: Bitmap): Single<out Either<Boolean, Bitmap>> {

                    val finalBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565)
                    // A 400x225 sheet split into a 5 by 5 grid gives 80x45 cells.
                    val frameWidth = 80
                    val frameHeight = 45

                    val scale = resultWidth.toFloat() / frameWidth
                    val scaleY = resultHeight.toFloat() / frameHeight

                    val translateMatrix = Matrix()
                    // Translation comes before scaling, so the cell's corner moves to the origin
                    // and is then stretched to fill the result; cell (3, 2) shifts by (-240, -90),
                    // and a 160x90 result scales it by 2 on both axes.
                    translateMatrix.setTranslate(-(offsetX * frameWidth).toFloat(), -(offsetY * frameHeight).toFloat())
                    translateMatrix.postScale(scale, scaleY)

                    val canvas = Canvas(finalBitmap)
                    canvas.drawBitmap(bitmap, translateMatrix, null)

                    // add text to image
                    val timestamp = hms(positionMs)
                    // The shared Paint's size is set on every call because it follows the result
                    // height; 90 px gives 14.4 px text.
                    timestampTextPaint.textSize = resultHeight.toFloat() * 0.16f
                    val textLength = timestampTextPaint.measureText(timestamp)
                    val centerX = (resultWidth / 2).toFloat()
                    // The black box is 6 px wider than the text on each side and rises textSize
                    // plus 4 px from the bottom edge.
                    canvas.drawRect(centerX - (textLength / 2) - 6, resultHeight - (timestampTextPaint.textSize + 4), centerX + (textLength / 2) + 6, resultHeight.toFloat(), timestampBgPaint)
                    // -4 as bottom padding
                    canvas.drawText(timestamp, centerX - (textLength / 2), resultHeight - 4f, timestampTextPaint)

                    return Single.just(Right(finalBitmap))
                }
            }).doOnError { logger.error("failed to create preview: {}", it.message, it) }

        }
        return Single.just(Left(false))
    }

    override fun clearCaches() {
        sheetLru.evictAll()
    }

    /** Shared method for generating a sheet of sprites  */
    private fun generateSheetObservable(sheetUrl: String): Single<Bitmap> {
        // Glide's callbacks are bridged into a Flowable, so nothing loads until the chain is
        // subscribed; cache() then replays the first result to every later subscriber.
        val obs = Flowable.create(FlowableOnSubscribe<Bitmap> { s ->
                glide
                    .load(sheetUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            if (resource == null) {
                                // No error is signalled once the subscriber has cancelled.
                                if (!s.isCancelled) s.onError(NullPointerException("got null bitmap in reply to $sheetUrl"))
                            } else {
                                s.onNext(resource)
                                s.onComplete()
                            }
                        }

                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                            if (!s.isCancelled) {
                                if (e != null) s.onError(e) else s.onError(RuntimeException("null exception"))
                            }
                        }
                    })
            }, BackpressureStrategy.BUFFER)
                    .retryWhen { attempt ->
                        attempt.zipWith(Flowable.range(1, 2), pairF())
                    }
                    .cache()
                    .firstOrError()
                    .flatMap { bitmap: Bitmap ->
                        if (bitmap.isRecycled) {
                            return@flatMap Single.error<Bitmap>(RuntimeException("bitmap was recycled"))
                        }
                        Single.just(bitmap)
                    }
        return obs
    }

    companion object {
        private val SHEET_SOURCE_HEIGHT = 225
        private val SHEET_SOURCE_WIDTH = 400

        private val SECONDS_PER_IMAGE = 3

        private val IMAGES_PER_SHEET_ROW = 5
        private val IMAGES_PER_SHEET_COLUMN = IMAGES_PER_SHEET_ROW

        private val IMAGES_PER_SHEET = IMAGES_PER_SHEET_ROW * IMAGES_PER_SHEET_COLUMN

        /**
         * 3 seconds per image times 25 images gives 75 seconds per sheet.
         */
        private val OVERALL_SHEET_DURATION = SECONDS_PER_IMAGE * IMAGES_PER_SHEET
    }

}

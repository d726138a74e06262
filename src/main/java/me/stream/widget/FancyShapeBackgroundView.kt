/*
 * Paints a grid of square tiles, each filled with one themed color and overlaid with a quarter
 * circle or a right triangle in another, and leaves empty any tile inside a cutout. Color keys
 * come from an array resource at construction, and while attached the view subscribes to those
 * keys and repaints on each theme update. onSizeChanged derives the tile size and grid from
 * minimumShapeCount. A 28-value sequence, shuffled with a fixed seed in onFinishInflate, picks
 * each tile's colors, shape and corner, so every draw gives the same pattern. setCutout takes a
 * pixel rect that is converted to tile units again whenever the size changes.
 */
package me.stream.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.content.Context
import android.content.res.Configuration

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.Random

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.Themed

/**
 * Background made of square tiles, each filled with an arc or a triangle in two of the themed colors.
 * Tiles inside the cutout are left empty.
 */
class FancyShapeBackgroundView(context: Context, attrs: AttributeSet) : View(context, attrs), Themed {

    /**
     * Set by Injector only outside edit mode; monitorThemeElements also skips using it there.
     */
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper

    /**
     * Grid size in tiles and tile edge in pixels; all stay zero until onSizeChanged, so onDraw
     * paints no tiles before the first layout.
     */
    private var tileColumns: Int = 0
    private var tileRows: Int = 0
    private var tileSide: Int = 0
    /**
     * Starts disposed so the first monitorThemeElements call subscribes; while a subscription is
     * live, the other of onFinishInflate and onAttachedToWindow does not add a second one.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    /**
     * Theme keys in resource order; colors[i] holds the resolved color for colorKeys[i].
     */
    private val colorKeys: Array<String>
    /**
     * Tiles along the width in portrait or along the height in landscape, 5 unless set in XML.
     */
    val minimumShapeCount: Int

    private val colors: Array<Int>
    /**
     * The values 0 to 27 in shuffled order, filled in onFinishInflate; onDraw reads four of them
     * per tile.
     */
    private var drawSequence: Array<Int> = emptyArray()

    /**
     * Tiles whose primary color index is below state are left unpainted, e.g. 2 skips tiles drawn
     * with color 0 or 1, while 0 paints all.
     */
    var state = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        val styled = context.theme.obtainStyledAttributes(attrs, R.styleable.FancyShapeBackgroundView, 0, 0)
        try {
            // fsbvColors must name an array resource of theme keys; inflation fails without it.
            val icRes = styled.getResourceId(R.styleable.FancyShapeBackgroundView_fsbvColors, -1)
            if (icRes == -1) {
                throw IllegalArgumentException("missing fsbvColors")
            }

            val ta = resources.obtainTypedArray(icRes)
            try {
                colorKeys = (0 until ta.length()).map { i ->
                    ta.getString(i)
                }.toTypedArray()
            } finally {
                ta.recycle()
            }

            minimumShapeCount = styled.getInteger(R.styleable.FancyShapeBackgroundView_fsbvMinimumShapeCount, 5)
        } finally {
            styled.recycle()
        }

        // Zeros until applyThemeElements stores the theme colors.
        colors = Array(colorKeys.size) { _ ->
            0
        }
    }

    /**
     * The cutout in tile columns and rows, with right and bottom exclusive.
     */
    private val cutoutRect = Rect()

    /**
     * minimumRect is in pixels; it is kept so onSizeChanged can convert it again once the tile
     * size changes.
     */
    fun setCutout(minimumRect: Rect) {
        lastMinimumRect.set(minimumRect)
        updateCutout()
        invalidate()
    }

    private fun updateCutout() {
        // Rounding the start down and the end up cuts out every tile the rect touches even partly:
        // with tileSide 100, left 150 and right 320 give columns 1 up to 4, so columns 1, 2 and 3.
        val cutLeft = Math.floor(lastMinimumRect.left.toDouble() / tileSide).toInt()
        val cutTop = Math.floor(lastMinimumRect.top.toDouble() / tileSide).toInt()
        val cutRight = Math.ceil(lastMinimumRect.right.toDouble() / tileSide).toInt()
        val cutBottom = Math.ceil(lastMinimumRect.bottom.toDouble() / tileSide).toInt()
        cutoutRect.set(cutLeft, cutTop, cutRight, cutBottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // Leaves the disposable disposed, so a later attach subscribes again.
        siteThemeDisposable.dispose()

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        monitorThemeElements()

        // A fixed seed gives the same order each time, so every instance draws the same pattern.
        val rnd = Random(0)

        // 28 values, four consumed per tile
        drawSequence = IntArray(28) { i ->
            i
        }.toTypedArray()

        @Suppress("MagicNumber")
        if (drawSequence.size > 1) {
            // Sorting by a random key drawn at each comparison mixes the values; the size check
            // holds for the 28 values above.
            drawSequence.sortWith(compareBy {
                0.5f - rnd.nextFloat()
            })
        }

        super.onFinishInflate()
    }

    private fun monitorThemeElements() {
        if (!isInEditMode && siteThemeDisposable.isDisposed) {
            // The trampoline scheduler hands each theme map to applyThemeElements on the thread
            // that emits it.
            siteThemeDisposable = siteThemeHelper
                    .monitorKeys(colorKeys.toSet())
                    .observeOn(Schedulers.trampoline()) // Synchronously
                    .subscribe { siteTheme ->
                        applyThemeElements(siteTheme)
                    }
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // Each key's element goes through getColorOrThrow, together with the key, into the
        // matching slot of colors.
        colorKeys.forEachIndexed { index, colorKey ->
            colors[index] = map[colorKey].getColorOrThrow(
                "we were asked to use a non-color",
                colorKey
            )
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Example, portrait 1080x1920 with 5 shapes: tileSide 216, rows ceil(1920/216) = 9,
        // columns 5. Landscape 1920x1080 swaps the roles, giving 5 rows and 9 columns. Integer
        // division can leave a strip narrower than minimumShapeCount pixels unpainted.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Fill the overall screen width, most likely leading to an overflow
            tileSide = this.width / minimumShapeCount
            tileRows = Math.ceil(height.toDouble() / tileSide.toDouble()).toInt()
            tileColumns = minimumShapeCount
        } else {
            // Fill the overall screen length, most likely leading to an overflow
            tileSide = this.height / minimumShapeCount
            tileRows = minimumShapeCount
            tileColumns = Math.ceil(width.toDouble() / tileSide.toDouble()).toInt()
        }

        // tileSide just changed, so the stored pixel cutout is converted again.
        updateCutout()
        invalidate()
    }

    /**
     * Last pixel cutout; while it is all zero, updateCutout yields an empty tile rect and no tile
     * is cut out.
     */
    private val lastMinimumRect = Rect(0, 0, 0, 0)
    /**
     * Scratch objects reused for every tile, so drawing creates no Paint, RectF or Path per tile.
     */
    private val tmpPaint = Paint()
    private val tmpRectF = RectF()
    private val tmpPath = Path()

    override fun onDraw(c: Canvas) {
        // Tiles are visited row by row; srcIx moves four values per tile and wraps after 28, so
        // the pattern repeats every seven tiles, e.g. with 5 columns the tile at row 1, column 2
        // reuses the first tile's values.
        var srcIx = 0
        val len = colors.size

        (0 until tileRows).forEach { row ->
            (0 until tileColumns).forEach { col ->
                if (col < cutoutRect.left || col >= cutoutRect.right ||
                    row < cutoutRect.top || row >= cutoutRect.bottom
                ) {
                    val x = col * tileSide
                    val y = row * tileSide

                    // Sequence values become color indexes modulo the color count: with 3 colors,
                    // 17 becomes 2. The primary index also decides the state check below.
                    val clrPrimaryIx = drawSequence[srcIx].rem(len)
                    val clrSecondaryIx = drawSequence[srcIx + 1].rem(len)

                    // Ten of the 28 values are multiples of 3 and give an arc, the rest a
                    // triangle; the direction 0 to 3 picks the corner.
                    val isCurve = drawSequence[srcIx + 2].rem(3) == 0
                    val direction = drawSequence[srcIx + 3].rem(4)

                    if (clrPrimaryIx >= state) {
                        if (isCurve) {
                            drawArc(
                                canvas = c, color = colors[clrPrimaryIx], colorAlt = colors[clrSecondaryIx],
                                direction = direction,
                                left = x, top = y, width = tileSide, height = tileSide
                            )
                        } else {
                            drawTriangle(
                                canvas = c, color = colors[clrPrimaryIx], colorAlt = colors[clrSecondaryIx],
                                direction = direction,
                                left = x, top = y, width = tileSide, height = tileSide
                            )
                        }
                    }
                }

                // Cut-out tiles still consume their share of the sequence
                srcIx += 4
                if (srcIx >= drawSequence.size) {
                    srcIx = 0
                }
            }
        }

        super.onDraw(c)
    }

    /**
     * Fills the tile with colorAlt, then draws a pie slice in color whose radius is width,
     * centered on a tile corner; the oval bounds rely on callers passing equal width and height.
     */
    private fun drawArc(canvas: Canvas, color: Int, colorAlt: Int, direction: Int, left: Int, top: Int, width: Int, height: Int) {
        tmpRectF.set(left.toFloat(), top.toFloat(), (left + width).toFloat(), (top + height).toFloat())
        tmpPaint.color = colorAlt
        canvas.drawRect(tmpRectF, tmpPaint)

        // Each case bounds a circle around one corner and sweeps the 90 degrees that fall inside
        // the tile, with angles running clockwise from the positive x axis: 0 top-left, 1
        // top-right, 2 bottom-right, 3 bottom-left. Any other value leaves just the fill.
        when (direction) {
            0 -> {
                tmpRectF.set(
                    left.toFloat() - width, top.toFloat() - width,
                    (left + width).toFloat(), (top + height).toFloat()
                )
                tmpPaint.color = color
                canvas.drawArc(tmpRectF, 0f, 90f, true, tmpPaint)
            }
            1 -> {
                tmpRectF.set(left.toFloat(), top.toFloat() - width, (left + width).toFloat() + width, (top + height).toFloat())
                tmpPaint.color = color
                canvas.drawArc(tmpRectF, 90f, 90f, true, tmpPaint)
            }
            2 -> {
                tmpRectF.set(left.toFloat(), top.toFloat(), (left + width).toFloat() + width, (top + height).toFloat() + height)
                tmpPaint.color = color
                canvas.drawArc(tmpRectF, 180f, 90f, true, tmpPaint)
            }
            3 -> {
                tmpRectF.set(left.toFloat() - width, top.toFloat(), (left + width).toFloat(), (top + height).toFloat() + height)
                tmpPaint.color = color
                canvas.drawArc(tmpRectF, 270f, 90f, true, tmpPaint)
            }
        }
    }

    /**
     * Fills the tile with colorAlt, then covers half of it with a right triangle in color whose
     * right angle sits at the same corner as drawArc uses for that direction: 0 top-left, 1
     * top-right, 2 bottom-right, 3 bottom-left.
     */
    private fun drawTriangle(canvas: Canvas, color: Int, colorAlt: Int, direction: Int, left: Int, top: Int, width: Int, height: Int) {
        tmpRectF.set(left.toFloat(), top.toFloat(), (left + width).toFloat(), (top + height).toFloat())
        tmpPaint.color = colorAlt
        canvas.drawRect(tmpRectF, tmpPaint)

        // The path is shared between calls; without reset, earlier triangles would be drawn again.
        tmpPath.reset()

        when (direction) {
            0 -> {
                tmpPath.moveTo(left.toFloat(), top.toFloat())
                tmpPath.rLineTo(width.toFloat(), 0f)
                tmpPath.rLineTo(-width.toFloat(), height.toFloat())
                tmpPath.close()
            }
            1 -> {
                tmpPath.moveTo((left + width).toFloat(), top.toFloat())
                tmpPath.rLineTo(0f, height.toFloat())
                tmpPath.rLineTo(-width.toFloat(), -height.toFloat())
                tmpPath.close()
            }
            2 -> {
                tmpPath.moveTo((left + width).toFloat(), (top + height).toFloat())
                tmpPath.rLineTo(-width.toFloat(), 0f)
                tmpPath.rLineTo(width.toFloat(), -height.toFloat())
                tmpPath.close()
            }
            3 -> {
                tmpPath.moveTo(left.toFloat(), (top + height).toFloat())
                tmpPath.rLineTo(0f, -height.toFloat())
                tmpPath.rLineTo(width.toFloat(), height.toFloat())
                tmpPath.close()
            }
        }

        tmpPaint.color = color
        canvas.drawPath(tmpPath, tmpPaint)
    }
}

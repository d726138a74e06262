/*
 * Renders a featured search item: a markdown title and description tinted with a theme-supplied
 * text color, plus a thumbnail loaded through Glide, with clicks forwarded to an injected
 * callback. The color is read in applyThemeElements and used only when setFeaturedStream runs, so
 * text bound earlier keeps the old color, which starts as black. The image URL is stored so that a
 * size change, watched only while attached, can reload or clear the thumbnail.
 */
package me.stream.view.search

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.FeaturedStream
import me.stream.data.util.MarkdownToSpannable
import me.stream.theme.ThemeElement
import me.stream.theme.getColorOrThrow
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.widget.FixedAspectRatioImageView
import javax.inject.Inject

class FeaturedStreamView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs), View.OnLayoutChangeListener {

    interface Callback {
        fun onClickFeaturedStream(featuredStream: FeaturedStream)
    }

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var markdownToSpannable: MarkdownToSpannable

    @Inject
    lateinit var callback: Callback

    // Kept so the image can be reloaded when the view size changes
    private var lastImageUrl: String? = null

    /**
     * Registered in init as an extra monitored theme key, so applyThemeElements can read its
     * color.
     */
    private val textColorKey = "color-header-text"
    private var textColor = Color.BLACK

    /**
     * Injection is skipped in the layout editor, so the lateinit fields stay unset there and
     * setFeaturedStream would throw if called.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        additionalKeysToMonitor = setOf(textColorKey)
    }

    /**
     * Adding the listener on attach and removing it on detach means only an attached view reloads
     * its image on resize.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeOnLayoutChangeListener(this)
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)

        // Only the stored color changes here; text already set is not recolored until
        // setFeaturedStream is called again.
        textColor = map[textColorKey].getColorOrThrow("no text color", textColorKey)
    }

    fun setFeaturedStream(featuredStream: FeaturedStream) {
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.itemTitle),
                markdownToSpannable.convert(featuredStream.title.trim(), textColor, textColor, ""))
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.itemDescription),
                markdownToSpannable.convert(featuredStream.description.trim(), textColor, textColor, ""))
        lastImageUrl = featuredStream.imageUrl

        updateImage()

        this.setOnClickListener { callback.onClickFeaturedStream(featuredStream) }
    }

    private fun updateImage() {
        val lastImageUrl = this.lastImageUrl
        // Clearing the Glide request and the bitmap stops a thumbnail from an earlier call from
        // staying visible.
        if (lastImageUrl == null || lastImageUrl.isBlank()) {
            Glide.clear(findViewById<FixedAspectRatioImageView>(R.id.thumb))
            findViewById<FixedAspectRatioImageView>(R.id.thumb).setImageBitmap(null)

        } else {
            glide.load(lastImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(findViewById<FixedAspectRatioImageView>(R.id.thumb))
        }
    }

    override fun onLayoutChange(v: View,
                                left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only width and height are compared, not position: moving from (0,0,100,50) to
        // (10,0,110,50) keeps 100x50 and triggers no reload.
        if (oldRight - oldLeft != right - left || oldBottom - oldTop != bottom - top) {
            updateImage()
        }
    }
}

/*
 * Shows one user suggestion row. setItem writes the username into the text view, hides the image
 * view when the item has no avatar, and otherwise loads a square avatar URL, built from the avatar
 * template through the injected Picasso, into the image view. It then makes the whole row call
 * back with its item when clicked.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.squareup.picasso.Picasso

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.AutocompleteItem
import me.stream.data.search.AutocompleteUserItem
import me.stream.data.util.ImageUrlFromTemplate
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class AutocompleteUserItemView(
    context: Context,
    attrs: AttributeSet?
) : ThemedLinearLayout(context, attrs), AutocompleteItemView {

    @Inject lateinit var picasso: Picasso

    /**
     * Pixel size read once in init and passed as both width and height, so the requested avatar is
     * square.
     */
    private val imageSourceSide: Int

    init {
        // In layout preview nothing is injected, so picasso stays uninitialized there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        imageSourceSide = resources.getInteger(R.integer.small_avatar_source_width_pixels)
    }

    override fun setItem(item: AutocompleteItem, cb: (AutocompleteItem) -> Unit) {
        // Throws ClassCastException for any other AutocompleteItem kind; after it, item is
        // smart-cast to the user item.
        item as AutocompleteUserItem

        val textView = findViewById<ThemedTextView>(R.id.textView)
        textView.text = item.username

        val avatar = item.avatar
        if (avatar == null) {
            ViewHelper.show(findViewById<ImageView>(R.id.imageView), false)
        } else {
            val url = ImageUrlFromTemplate.getUrl(
                avatar,
                imageSourceSide,
                imageSourceSide
            )
            picasso.load(url)
                .into(findViewById<ImageView>(R.id.imageView))
            ViewHelper.show(findViewById<ImageView>(R.id.imageView), true)
        }

        // Replaces any earlier listener, so a row that is given a new item calls back with that
        // latest item.
        setOnClickListener { cb(item) }
    }
}

/*
 * A themed row that offers a live stream or an archive as a replacement for what is currently
 * playing. setStream and setArchive fill the same avatar, username, title, date and duration
 * children, but each shows different text and hides or shows different children. Each also wires
 * two callbacks: the play child hands the item to cb, and a click on the row that the play child
 * does not take calls closeDialogCb. applyThemeElements switches the play icon to its black
 * variant when the current theme key is "day".
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.Picasso
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Archive
import me.stream.data.search.Stream
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedTextView
import me.stream.util.CircleTransform
import me.stream.util.ViewHelper

class ReplaceCurrentlyPlayingView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    @Inject
    lateinit var picasso: Picasso

    init {
        // Injection is skipped in edit mode, which leaves the lateinit picasso unset there.
        if (!isInEditMode) Injector.inject(context, this)
    }

    override fun applyThemeElements(themeElements: Map<String, ThemeElement>) {
        super.applyThemeElements(themeElements)

        // The icon is chosen again on every theme application, so it follows switches to and from
        // the "day" theme.
        findViewById<ThemedImageView>(R.id.playPauseIcon).setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (siteThemeHelper.currentThemeKey == "day") R.drawable.play_black_button_asis else R.drawable.play_button_asis, null))
    }

    fun setStream(stream: Stream, cb: (Stream) -> Unit, closeDialogCb: () -> Unit) {
        // With no avatar url the image is cleared, so the view keeps no avatar from an earlier
        // bind.
        if (stream.streamImages.avatarUrl != null) {
            picasso.load(stream.streamImages.avatarUrl)
                .fit()
                .centerCrop()
                .transform(CircleTransform(2f, Color.WHITE))
                .into(findViewById<ImageView>(R.id.avatar))
        } else {
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        }

        findViewById<ThemedTextView>(R.id.username).text = stream.username
        // Trimming with the predicate it <= ' ' strips control characters as well as spaces from
        // both ends.
        findViewById<ThemedTextView>(R.id.title).text = stream.title.trim { it <= ' ' }

        findViewById<ThemedTextView>(R.id.date).text = resources.getString(R.string.streamLive)
        // A live stream has no duration, so that child is hidden here. setArchive shows it again
        // if the same view is bound to an archive later.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.duration), false)

        findViewById<FrameLayout>(R.id.play).setOnClickListener {
            cb(stream)
        }

        setOnClickListener {
            closeDialogCb()
        }
    }

    fun setArchive(archive: Archive, cb: (Archive) -> Unit, closeDialogCb: () -> Unit) {
        picasso.load(archive.avatar)
            .fit()
            .centerCrop()
            .transform(CircleTransform(2f, Color.WHITE))
            .into(findViewById<ImageView>(R.id.avatar))

        findViewById<ThemedTextView>(R.id.username).text = archive.username
        findViewById<ThemedTextView>(R.id.title).text = archive.title
        findViewById<ThemedTextView>(R.id.date).text = resources.getString(R.string.archiveRecorded, archive.uploadDateHuman)
        findViewById<ThemedTextView>(R.id.duration).text = resources.getString(R.string.archiveDuration, archive.durationHuman)

        // Both labels are shown explicitly because an earlier setStream on this view may have
        // hidden the duration.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.date), true)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.duration), true)

        // setOnClickListener replaces any listener from an earlier bind, so only the latest
        // callbacks fire.
        findViewById<FrameLayout>(R.id.play).setOnClickListener {
            cb(archive)
        }

        this.setOnClickListener {
            closeDialogCb()
        }
    }
}

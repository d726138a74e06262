/*
 * Runs the stream screen's top bar: a back button wired to the injected presenter, a viewers
 * count, a roster button, an optional Cast button and an optional settings button. The setters
 * look up children by id on every call, so they must run after inflation.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.widget.slidable.SlidableThemedLinearLayout

class StreamTopButtonsView constructor(context: Context, attrs: AttributeSet) : SlidableThemedLinearLayout(context, attrs) {
    @Inject
    lateinit var presenter: StreamScreen.Presenter
    /**
     * Makes CastButtonFactory setup happen at most once per view, on the first
     * showCastButton(true). Later calls only toggle visibility.
     */
    private var mediaRouteButtonSetUpCalled = false

    init {
        // In edit mode there is no injection, so presenter stays uninitialized; onFinishInflate
        // returns early for the same reason.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode)
            return

        findViewById<ThemedImageView>(R.id.back).setOnClickListener {
            presenter.goBack(this)
        }
    }


    fun setViewers(viewers: String) {
        findViewById<ThemedTextView>(R.id.viewersOnShowRoster).text = viewers
        // Blank or whitespace-only text hides the roster button.
        viewers.isBlank().let { isViewersTextBlank ->
            ViewHelper.show(findViewById<FrameLayout>(R.id.showRoster), !isViewersTextBlank)
        }
    }

    fun setShowRosterCb(cb: () -> Unit) {
        findViewById<FrameLayout>(R.id.showRoster).setOnClickListener { cb() }
    }

    fun showCastButton(b: Boolean) {
        ViewHelper.show(findViewById<MediaRouteButton>(R.id.mediaRouteButton), b)
        if (b && !mediaRouteButtonSetUpCalled) {
            CastButtonFactory.setUpMediaRouteButton(context, findViewById<MediaRouteButton>(R.id.mediaRouteButton))
            mediaRouteButtonSetUpCalled = true
        }
    }

    fun setShowSettingsCb(cb: (() -> Unit)?) {
        if (cb != null) {
            findViewById<ThemedImageView>(R.id.showSettings).setOnClickListener {
                cb()
            }
            ViewHelper.show(findViewById<ThemedImageView>(R.id.showSettings), true)
        } else {
            findViewById<ThemedImageView>(R.id.showSettings).setOnClickListener(null)
            // clickable is turned off explicitly because setOnClickListener(null) alone leaves the
            // view clickable.
            findViewById<ThemedImageView>(R.id.showSettings).isClickable = false
            ViewHelper.show(findViewById<ThemedImageView>(R.id.showSettings), false)
        }
    }
}

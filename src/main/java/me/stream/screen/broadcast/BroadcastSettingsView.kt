/*
 * Renders the broadcast settings panel and hands its lifecycle to the injected presenter:
 * attaching takes the view and detaching drops it. The presenter calls the setters here to show
 * each toggle's state. Each setter rebinds its row's click listener to request the opposite of the
 * state it just displayed. Injection and presenter binding are skipped in the layout editor.
 */
package me.stream.screen.broadcast

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.Toast

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.JvmField

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedImageToggleButton
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.util.ViewHelper

class BroadcastSettingsView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    @Inject
    lateinit var presenter: BroadcastSettingsPresenter

    @Inject
    @field:Named("themeColorMissing")
    @JvmField
    var themeColorMissing: Int = 0

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        // Registers the outline color key so applyThemeElements receives it in the map.
        additionalKeysToMonitor = setOf("color-primary-outline")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        super.applyThemeElements(map)
        // Falls back to the injected themeColorMissing when the theme has no outline color; the
        // result colors the inner layout's dividers.
        val color = (map["color-primary-outline"]?.color ?: themeColorMissing)
        findViewById<ThemedLinearLayout>(R.id.broadcastSettingsInner).dividerDrawable = ColorDrawable(color)
    }

    fun setShowBackgroundBroadcastToggle(b: Boolean) {
        ViewHelper.show(findViewById<ThemedLinearLayout>(R.id.metaBroadcastBackground), b)
    }

    fun disableBackgroundBroadcastToggle(b: Boolean) {

    }

    fun setEnableBackgroundBroadcast(enabled: Boolean) {
        // The listener captures this call's value. For example, after
        // setEnableBackgroundBroadcast(true) a tap calls the presenter with false, and the
        // presenter's next state push rebinds the listener.
        findViewById<ThemedLinearLayout>(R.id.metaBroadcastBackground).setOnClickListener {
            presenter.setEnableBackgroundBroadcast(!enabled)
        }
        findViewById<ThemedImageToggleButton>(R.id.metaBroadcastBackgroundCheckmark).isChecked = enabled
    }

    /**
     * Short generic toast, used for every failure the presenter reports.
     */
    fun showError() {
        Toast.makeText(context, R.string.unexpectedError, Toast.LENGTH_SHORT).show()
    }

    fun setArchiveEnabled(enabled: Boolean) {
        findViewById<ThemedLinearLayout>(R.id.metaBroadcastArchive).setOnClickListener {
            presenter.setArchiveEnabled(!enabled)
        }
        findViewById<ThemedImageToggleButton>(R.id.metaBroadcastArchiveCheckmark).isChecked = enabled
    }

    /**
     * followersLastNotified is captured in the listener so the next toggle request sends the same
     * value back.
     */
    fun setNotifyFollowersEnabled(enabled: Boolean, followersLastNotified: String) {
        findViewById<ThemedLinearLayout>(R.id.metaBroadcastNotifyFollowers).setOnClickListener {
            presenter.setNotifyFollowers(!enabled, followersLastNotified)
        }
        findViewById<ThemedImageToggleButton>(R.id.metaBroadcastNotifyFollowersCheckmark).isChecked = enabled
    }
}

/*
 * Hosts settings cards inside a panel that a surrounding dialog container animates. The cards live
 * in `overallSettingsCards`, and the panel is `toAnimate`. Each `show*` method looks for an
 * existing card of its class among the container's children and inflates one only if none is
 * found. A new card is appended with a top margin, and the card is then handed its data. Repeated
 * calls reuse and refresh the same card, and cards stay in the order they were first shown.
 * `customAnimatedValue` drives the panel's fade, scale and slide, and window insets are forwarded
 * straight to the panel.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.player2.Playable
import me.stream.screen.broadcast.BroadcastSettingsView
import me.stream.screen.common.chat.AdminSettingsView
import me.stream.screen.common.chat.ChatSettingsView
import me.stream.screen.common.chat.RoomSettingsView
import me.stream.screen.stream.StreamQualityView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.filterChildren

class SettingsContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
        DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {

    /**
     * Maps animation progress onto the panel. At 0: alpha 0, scale 0.75, shifted down by the full
     * height. At 0.5: alpha 0.5, scale 0.875, shifted by half the height. At 1: alpha 1, scale 1,
     * no shift. `toAnimate` is looked up on every set, so it must exist before the first
     * assignment.
     */
    override var customAnimatedValue = 0f
        set(value) {
            field = value
            alpha = value
            findViewById<LinearLayout>(R.id.toAnimate).scaleX = 0.75f + value / 4
            findViewById<LinearLayout>(R.id.toAnimate).scaleY = 0.75f + value / 4
            // This uses this container's measured height, which is 0 before layout, so an
            // assignment made then produces no slide.
            findViewById<LinearLayout>(R.id.toAnimate).translationY = (1f - value) * height
        }

    override var defaultAnimationDurationMs = 0L

    init {
        if (!isInEditMode) {
            // Skipped in the layout editor preview, where injection cannot run.
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Installed here rather than in `init` because `toAnimate` only exists once inflation has
        // finished.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            // dispatch the window insets directly to the animated container
            ViewCompat.dispatchApplyWindowInsets(findViewById<LinearLayout>(R.id.toAnimate), insets)
            // The returned insets have their system window part consumed, so they are not applied
            // again beyond the panel.
            insets.consumeSystemWindowInsets()
        }
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        findViewById<ThemedTextView>(R.id.settingsClose).setOnClickListener(listener)
    }

    /**
     * Cards are matched by class, so at most one broadcast card is created; if several matched,
     * only the first is updated.
     */
    fun showBroadcastSettingsView(disableBackgroundBroadcastToggle: Boolean) {
        // inflate broadcast settings once
        var view: View? = findViewById<ThemedLinearLayout>(R.id.overallSettingsCards)
                .filterChildren(BroadcastSettingsView::class).firstOrNull()

        if (view == null) {
            // Inflating with `attachToRoot` false gives the card layout params suited to the
            // container without adding it yet.
            view = LayoutInflater.from(context).inflate(R.layout.broadcast_settings,
                    findViewById<ThemedLinearLayout>(R.id.overallSettingsCards), false)
        }

        // A freshly inflated card has no parent, while a found card is already in the container,
        // so only new cards are added.
        if (view?.parent == null) {
            findViewById<ThemedLinearLayout>(R.id.overallSettingsCards).addView(view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top margin applies to every card, including the first, spacing each card
                // from whatever sits above it.
                setMargins(0, resources.getDimensionPixelSize(R.dimen.settingsVerticalMarginBetweenCards), 0, 0)
            })
        }

        (view as BroadcastSettingsView).disableBackgroundBroadcastToggle(disableBackgroundBroadcastToggle)
    }

    /**
     * The room id is applied on every call, so calling again with another id retargets the
     * existing card rather than adding a second one.
     */
    fun showRoomSettingsView(chatRoomId: String) {
        // inflate room settings once
        var view: View? = findViewById<ThemedLinearLayout>(R.id.overallSettingsCards)
                .filterChildren(RoomSettingsView::class).firstOrNull()

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.room_settings,
                    findViewById<ThemedLinearLayout>(R.id.overallSettingsCards), false)
        }

        if (view?.parent == null) {
            findViewById<ThemedLinearLayout>(R.id.overallSettingsCards).addView(view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, resources.getDimensionPixelSize(R.dimen.settingsVerticalMarginBetweenCards), 0, 0)
            })
        }

        (view as RoomSettingsView).setChatRoomId(chatRoomId)
    }

    /**
     * This call only ensures the chat card is present, because no data is passed to it.
     */
    fun showChatSettingsView() {
        // inflate chat settings once
        var view: View? = findViewById<ThemedLinearLayout>(R.id.overallSettingsCards)
                .filterChildren(ChatSettingsView::class).firstOrNull()

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_settings,
                    findViewById<ThemedLinearLayout>(R.id.overallSettingsCards), false)
        }

        if (view?.parent == null) {
            findViewById<ThemedLinearLayout>(R.id.overallSettingsCards).addView(view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, resources.getDimensionPixelSize(R.dimen.settingsVerticalMarginBetweenCards), 0, 0)
            })
        }
    }

    /**
     * Kick and suspend flags and the stream are reapplied on each call to the single admin card.
     */
    fun showAdminSettingsView(stream: Stream, enableAdminKick: Boolean, enableAdminSuspend: Boolean) {
        // inflate admin settings once
        var view: View? = findViewById<ThemedLinearLayout>(R.id.overallSettingsCards)
                .filterChildren(AdminSettingsView::class).firstOrNull()

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.admin_settings,
                    findViewById<ThemedLinearLayout>(R.id.overallSettingsCards), false)
        }

        if (view?.parent == null) {
            findViewById<ThemedLinearLayout>(R.id.overallSettingsCards).addView(view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, resources.getDimensionPixelSize(R.dimen.settingsVerticalMarginBetweenCards), 0, 0)
            })
        }

        (view as AdminSettingsView).enableAdminActions(stream, enableAdminKick, enableAdminSuspend)
    }

    /**
     * The playable, the current variant index and the callback `cb` are handed to the card on
     * every call, replacing what an earlier call gave it.
     */
    fun showStreamQualityView(playable: Playable, currentVariantIndex: Int, cb: (Playable, Int) -> Unit) {
        // inflate stream quality once
        var view: View? = findViewById<ThemedLinearLayout>(R.id.overallSettingsCards)
                .filterChildren(StreamQualityView::class).firstOrNull()

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.stream_quality,
                    findViewById<ThemedLinearLayout>(R.id.overallSettingsCards), false)
        }

        if (view?.parent == null) {
            findViewById<ThemedLinearLayout>(R.id.overallSettingsCards).addView(view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, resources.getDimensionPixelSize(R.dimen.settingsVerticalMarginBetweenCards), 0, 0)
            })
        }

        (view as StreamQualityView).setPlayable(playable, currentVariantIndex, cb)
    }

}

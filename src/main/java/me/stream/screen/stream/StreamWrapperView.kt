/*
 * Hosts the stream player screen inside a CoordinatorLayout: a player container holding the video
 * TextureView and an offline banner, the stream meta and top-button overlays, and a stickers
 * container. Most setters forward to StreamMetaView or StreamTopButtonsView, while setPlayable
 * adds or removes the offline banner and multistream thumbnails depending on the playable's type
 * and state. The controlsShown flag and the screen orientation together decide through update
 * which overlays are visible, and that decision is rerun on attach and on configuration changes.
 * Window insets for the player container go to its PlayerContainerBehavior, and selected children
 * receive only horizontal insets. setupTextureView may run only while no TextureView exists, and
 * it reports the video surface through its callback.
 */
package me.stream.screen.stream

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children

import java.util.Date

import me.stream.R
import me.stream.data.common.Tag
import me.stream.data.placements.Sticker
import me.stream.data.profile.FollowState
import me.stream.data.profile.LikeState
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.util.changeGravity
import me.stream.util.filterChildren
import me.stream.util.removeChildrenByType
import me.stream.util.ViewHelper
import me.stream.view.PlacePurchasableStickerView
import me.stream.view.PurchaseViewStatePlaceSticker
import me.stream.view.StickersView

class StreamWrapperView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    /**
     * Resolved once on first access and cached, so reading it before the children exist would
     * cache a failed lookup.
     */
    private val streamMetaView by lazy { findViewById<StreamMetaView>(R.id.streamMeta) }
    private val streamTopButtonsView by lazy { findViewById<StreamTopButtonsView>(R.id.streamTopButtons) }

    /**
     * Writing the flag immediately refreshes overlay visibility for the current orientation; for
     * example, setting false in landscape hides both the top buttons and the meta view.
     */
    var controlsShown = false
        set(value) {
            field = value
            update(value, resources.configuration.orientation)
        }

    // The setter forwards to the player container behavior; the getter keeps returning the initial value.
    var playerContainerEnableInsets = false
        set(value) {
            // The cast requires the container's layout params to carry a PlayerContainerBehavior,
            // otherwise it throws ClassCastException.
            val params = findViewById<FrameLayout>(R.id.playerContainer).layoutParams as CoordinatorLayout.LayoutParams
            (params.behavior as PlayerContainerBehavior).enableInsets = value
        }

    // The setter forwards to the player container behavior; the getter keeps returning the initial value.
    var videoAspectRatioWH = 16f / 9f
        set(value) {
            val params = findViewById<FrameLayout>(R.id.playerContainer).layoutParams as CoordinatorLayout.LayoutParams
            // Layout is requested only when the ratio actually changes, so writing 16/9 again over
            // 16/9 triggers no layout pass.
            if ((params.behavior as PlayerContainerBehavior).videoAspectRatioWH != value) {
                (params.behavior as PlayerContainerBehavior).videoAspectRatioWH = value
                findViewById<FrameLayout>(R.id.playerContainer).requestLayout()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplies visibility on attach so the overlays match the current flag and orientation.
        update(controlsShown, resources.configuration.orientation)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The container's insets are handed to its behavior, which decides placement; the same
        // insets object is returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<FrameLayout>(R.id.playerContainer), object: androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                view: View?,
                compat: WindowInsetsCompat
            ): WindowInsetsCompat {
                ((findViewById<FrameLayout>(R.id.playerContainer).layoutParams as CoordinatorLayout.LayoutParams).behavior as PlayerContainerBehavior).onApplyWindowInsets(this@StreamWrapperView, findViewById<FrameLayout>(R.id.playerContainer), compat)
                return compat
            }
        })

        // The meta view gets the horizontal-only inset handling defined at the end of the class.
        setupWindowInsetsListenerForView(findViewById<View>(R.id.streamMeta))
    }

    fun setTitle(titleText: String, tags: List<Tag>) {
        streamMetaView.setTitle(titleText, tags)
    }

    fun setTopics(topicList: List<Topic>, moreTopicsCb: () -> Unit) : Boolean {
        return streamMetaView.setTopics(topicList, moreTopicsCb)
    }

    /**
     * Reconciles overlay children with the playable: an active PlayableStream removes the offline
     * banner, an inactive one reuses or inflates a banner fed with the start time and suggestions,
     * and either shows multistream thumbnails only when some multistream stream is active.
     * Archives and Playable.NONE drop both overlays; any other playable only updates the meta
     * view.
     */
    fun setPlayable(
        playable: Playable,
        streamStartTime: Date,
        suggestedStreams: List<Stream>,
        suggestedStreamCb: (Stream) -> Unit,
        msCb: (PlayableStream, Stream) -> Unit
    ) {

        streamMetaView.setPlayable(playable)
        if (playable is PlayableStream) {
            if (playable.isActive) {
                findViewById<FrameLayout>(R.id.playerContainer).removeChildrenByType(OfflineBannerView::class)
            }
            else {

                // An existing banner is reused rather than adding a second one; a newly inflated
                // banner is appended, so it lies above the texture view kept at index 0.
                with (findViewById<FrameLayout>(R.id.playerContainer)) {
                    ((children.find { it is OfflineBannerView } as? OfflineBannerView)
                            ?: (LayoutInflater.from(context).inflate(
                                R.layout.offline_banner,
                                this,
                                false
                            ) as OfflineBannerView).also { addView(it) })
                            .setPlayable(
                                playable,
                                streamStartTime,
                                suggestedStreams,
                                suggestedStreamCb
                            )
                }

            }

            // The null-safe chain treats a missing multistream or stream list as having no active
            // stream. The thumbnails view is a direct child of this layout, not of the player
            // container.
            if (playable.multiStream?.streams?.any { it.isActive } == true) {
                ((children.find { it is MultiStreamThumbnailsView } as? MultiStreamThumbnailsView)
                    ?: (LayoutInflater.from(context)
                        .inflate(R.layout.multistream_thumbnails, this, false) as MultiStreamThumbnailsView).also { addView(it) })
                    .let {
                        it.setPlayable(playable, msCb)

                        // The Boolean from changeGravity gates the layout request, so no layout
                        // pass happens when it reports false.
                        if ((it.layoutParams as CoordinatorLayout.LayoutParams).changeGravity(Gravity.BOTTOM)) {
                            it.requestLayout()
                        }
                        // Runs on every call, replacing the inset listener previously set on the
                        // same view.
                        setupWindowInsetsListenerForView(it)
                    }
            } else {
                removeChildrenByType(MultiStreamThumbnailsView::class)
            }
            // Returning here keeps the archive and NONE branches below from running for streams.
            return
        }

        if (playable is PlayableArchive) {
            findViewById<FrameLayout>(R.id.playerContainer).removeChildrenByType(OfflineBannerView::class)
            removeChildrenByType(MultiStreamThumbnailsView::class)
        }
        if (playable == Playable.NONE) {
            findViewById<FrameLayout>(R.id.playerContainer).removeChildrenByType(OfflineBannerView::class)
            removeChildrenByType(MultiStreamThumbnailsView::class)
        }
    }
    fun setPlayerVisible(playerVisible: Boolean) {
        // Does nothing until setupTextureView has added a texture view.
        currentTextureView()?.let { ViewHelper.show(it, playerVisible) }
    }

    fun setViewers(viewers: String) {
        streamTopButtonsView.setViewers(viewers)
    }

    fun setSubAndGift(showSubAndGiftCb: (() -> Unit)?, showSubAndGiftInChatInput: Boolean) {
        streamMetaView.setSubAndGift(showSubAndGiftCb, showSubAndGiftInChatInput)
    }

    fun setShowReferralButtonCb(showReferralButtonCb: (() -> Unit)?) {
        streamMetaView.setShowReferralButtonCb(showReferralButtonCb)
    }

    fun setLikeStateCb(likeState: LikeState?, cb: (() -> Unit)?) {
        streamMetaView.setLikeStateCb(likeState, cb)
    }

    fun showCastButton(show: Boolean) {
        streamTopButtonsView.showCastButton(show)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if ((newConfig.diff(resources.configuration) or ActivityInfo.CONFIG_ORIENTATION) != 0) {
            // Visibility is recomputed with the orientation from newConfig rather than the current
            // resources.
            update(controlsShown, newConfig.orientation)
        }
    }

    /**
     * Controls shown shows both overlays; controls hidden keeps the top buttons only in portrait
     * and always hides the meta view.
     */
    private fun update(controlsShownVal: Boolean, orientation: Int) {
        if (controlsShownVal) {
            streamTopButtonsView.show()
            streamMetaView.show()
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                streamTopButtonsView.show()
            } else {
                streamTopButtonsView.hide()
            }
            streamMetaView.hide()
        }
    }

    fun setShowRosterCb(cb: () -> Unit) {
        streamTopButtonsView.setShowRosterCb(cb)
    }

    fun setShowSettingsCb(cb: (() -> Unit)?) {
        streamTopButtonsView.setShowSettingsCb(cb)
    }

    fun setFollowStateCb(followState: FollowState?, cb: (() -> Unit)?) {
        streamMetaView.setFollowStateCb(followState, cb)
    }

    fun showLoadingStream(loadingStream: Boolean) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.loadingStream), loadingStream)
    }

    fun setPlayPauseButtonDisplay(enable: Boolean, play: Boolean) {
        ViewHelper.show(findViewById<ImageButton>(R.id.playPause), enable)
        // The icon is updated even while the button is hidden, so it is already correct when the
        // button is enabled again.
        findViewById<ImageButton>(R.id.playPause).setImageResource(if (play) R.drawable.play_button_asis else R.drawable.pause_button_asis)
    }

    /**
     * Throws if a texture view already sits in the player container. The callback gets a new
     * Surface when the texture becomes available and null when it is destroyed.
     */
    fun setupTextureView(cb: (surface: Surface?) -> Unit) {
        if (currentTextureView() != null) {
            throw IllegalStateException("the texture already exists")
        }
        TextureView(context).also { textureView ->
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture?,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) { }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                    cb(null)
                    // Returning true lets the TextureView release the SurfaceTexture itself after
                    // the callback has been told the surface is gone.
                    return true
                }

                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    cb(Surface(surface))
                }
            }
            // Index 0 keeps the video beneath the banner and any other children of the container.
            findViewById<FrameLayout>(R.id.playerContainer).addView(textureView, 0)
        }
    }

    private fun currentTextureView() : TextureView? {
        // Only the first TextureView child is considered.
        return findViewById<FrameLayout>(R.id.playerContainer).filterChildren(TextureView::class).firstOrNull()
    }

    fun startStickerPoll(userPublicId: String) {
        // The last stickers view is removed first, so with only one present none remains
        // and a fresh view is inflated below.
        hideStickersView()
        with (findViewById<FrameLayout>(R.id.stickersContainer)) {
            // Reuses a remaining stickers view, otherwise inflates one at index 0 so it sits
            // beneath the container's other children, such as the placement view.
            val stickersView =
                (children.find { it is StickersView } ?: (LayoutInflater.from(context).inflate(R.layout.stickers, this, false) as StickersView).also { addView(it, 0) }) as StickersView
            stickersView.startPolling(userPublicId)
        }
    }

    fun showPurchasedSticker(sticker: Sticker) {
        with (findViewById<FrameLayout>(R.id.stickersContainer)) {
            // With no stickers view the index is -1 and the sticker is dropped without effect.
            children.indexOfFirst { it is StickersView }.takeIf { it >= 0 }?.let { index ->
                (getChildAt(index) as StickersView).showPurchasedSticker(sticker)
            }
        }
    }

    /**
     * Scans every child index and keeps the last match, so at most one stickers view is removed
     * per call; an empty container is left untouched.
     */
    fun hideStickersView() {
        with (findViewById<FrameLayout>(R.id.stickersContainer)) {
            var stickersView : StickersView? = null
            // The last stickers view in the container is the one removed
            (0 until childCount).filter { getChildAt(it) is StickersView }.forEach { index ->
                stickersView = (getChildAt(index) as StickersView)
            }
            stickersView?.let {
                removeView(it)
            }
        }
    }

    /**
     * Returns true only when a placement view was present and removed, false when there was none.
     */
    fun setPurchaseViewStateNone() : Boolean {
        with (findViewById<FrameLayout>(R.id.stickersContainer)) {
            return children.find { it is PlacePurchasableStickerView }?.let {
                removeView(it)
                true
            } ?: false
        }
    }

    /**
     * Reuses the placement view if present, otherwise inflates it and appends it above the
     * stickers view, then hands it the target user and sticker.
     */
    fun setPurchaseViewStatePlaceSticker(state: PurchaseViewStatePlaceSticker) {
        with (findViewById<FrameLayout>(R.id.stickersContainer)) {
            (children.find { it is PlacePurchasableStickerView }?.let { it as PlacePurchasableStickerView }
                ?: ((LayoutInflater.from(context)
                    .inflate(R.layout.place_purchasable_sticker, this, false)) as PlacePurchasableStickerView).also { addView(it) }
                ).let { placePurchasableStickerView ->
                placePurchasableStickerView.setPurchasableSticker(state.targetUserPublicId, state.purchasableSticker)
            }
        }
    }

    private fun setupWindowInsetsListenerForView(view: View) {
        // fitsSystemWindows is set so the view takes part in inset dispatch before the listener is
        // installed.
        view.fitsSystemWindows = true
        ViewCompat.setOnApplyWindowInsetsListener(view, object :
            androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                v: View?,
                compat: WindowInsetsCompat
            ): WindowInsetsCompat {
                // Only the horizontal system window insets are passed on to the view
                ViewCompat.onApplyWindowInsets(
                    view,
                    compat.replaceSystemWindowInsets(
                        compat.systemWindowInsetLeft,
                        0,
                        compat.systemWindowInsetRight,
                        0
                    )
                )
                // The full, untrimmed insets are returned to the caller even though the view saw
                // only the horizontal ones.
                return compat
            }
        })
    }
}

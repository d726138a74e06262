/*
 * Drives the overlay from player state: bind() combines playback state, cast state and the
 * screen-surface flag, and on the main thread opens, closes or leaves the overlay through the
 * callback. Every open and close also reports visibility to the registered listeners, and a
 * successful open reports true. bind() caches each playback state so onBackPressed can decide
 * without waiting on a stream. Nothing reacts to the player until the Completable from bind() is
 * subscribed.
 */
package me.stream.player

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import me.stream.data.util.tripleF
import me.stream.player.VideoOverlay.Companion.makeDisplayContent
import me.stream.player2.Playable
import me.stream.player2.Player2ConnectionState
import me.stream.player2.Player2Manager
import me.stream.player2.Player2PlaybackState
import me.stream.util.UriHelper
import org.slf4j.LoggerFactory

class VideoOverlayImpl @Inject constructor(
    private val player2Manager: Player2Manager,
    private val uriHelper: UriHelper,
) : VideoOverlay {

    override var callback: VideoOverlay.Callback? = null
    private val logger = LoggerFactory.getLogger(VideoOverlay::class.java)

    /**
     * Stays NotPlaying until bind() is subscribed and the manager emits, so an early back press
     * never consumes the event.
     */
    private var lastPlaybackState: Player2PlaybackState = Player2PlaybackState.NotPlaying

    /**
     * Seeded with false so combineLatest in bind() can emit before the manager ever reports a
     * surface change.
     */
    private val useScreenSurfaceForExoChangePubSub = BehaviorSubject.createDefault(false)
    private val onVideoOverlayVisibilityChangeListeners =
        mutableListOf<OnVideoOverlayVisibilityChangeListener>()

    init {
        // Assignment, not add: this instance replaces any listener the manager held before.
        player2Manager.onUseScreenSurfaceForExoChangeListener = this
    }

    override fun onUseScreenSurfaceForExoChange(useScreenSurface: Boolean) {
        useScreenSurfaceForExoChangePubSub.onNext(useScreenSurface)
    }

    /**
     * Listeners hear false even when callback is null; unlike the swipe variant this does not stop
     * playback.
     */
    override fun close(closeForResumeFullScreen: Boolean) {
        callback?.closeVideoOverlay(closeForResumeFullScreen)
        for (listener in onVideoOverlayVisibilityChangeListeners) {
            listener.onVideoOverlayVisibilityChange(false)
        }
    }

    override fun close(
        closeForResumeFullScreen: Boolean,
        right: Boolean,
        velocity: Float,
    ) {
        callback?.closeVideoOverlay(closeForResumeFullScreen, right, velocity)
        for (listener in onVideoOverlayVisibilityChangeListeners) {
            listener.onVideoOverlayVisibilityChange(false)
        }
        // A swipe dismissal also ends playback, after listeners have been told the overlay is
        // hidden.
        player2Manager.stop(Player2Manager.StopReason.USER)
    }

    /**
     * If the callback throws, playback stops with ERROR and close() tells listeners false; the
     * return skips the true notification.
     */
    override fun open(displayContent: VideoOverlay.DisplayContent) {
        try {
            callback?.openVideoOverlay(displayContent)
        } catch (e: Exception) {
            logger.error("failed to open the video overlay, stopping video: {}", e.message, e)
            player2Manager.stop(Player2Manager.StopReason.ERROR)
            close(closeForResumeFullScreen = false)
            return
        }
        for (listener in onVideoOverlayVisibilityChangeListeners) {
            listener.onVideoOverlayVisibilityChange(true)
        }
    }

    override fun onPause() {
        callback?.showPaused()
    }

    /**
     * combineLatest emits only after all three sources have emitted once, then on every change of
     * any one, so open can run repeatedly while playback continues.
     */
    override fun bind(): Completable {
        return Flowable.combineLatest(
            player2Manager.monitorPlaybackState()
                .doOnNext { lastPlaybackState = it },
            player2Manager.monitorCastState(),
            useScreenSurfaceForExoChangePubSub.toFlowable(BackpressureStrategy.BUFFER),
            tripleF(),
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tripped ->
                callback?.run {
                    // Branch order matters: cast state is checked before the surface flag, so
                    // while casting the overlay is never closed here. Example: Connected, Playing,
                    // real playable opens it; Connecting leaves it untouched.
                    val (playbackState, castState, isUsingExoScreenSurface) = tripped
                    when {
                        castState == Player2ConnectionState.Connected ||
                                castState == Player2ConnectionState.Connecting ->
                            if (castState != Player2ConnectionState.Connected
                                || playbackState is Player2PlaybackState.NotPlaying
                                || playbackState.playable == Playable.NONE
                            ) {
                                // leave the video overlay as it is
                            } else {
                                open(makeDisplayContent(playbackState.playable, uriHelper))
                            }
                        // Not casting and the player uses the screen surface or has nothing to
                        // play; closing only when visible avoids repeated false notifications.
                        isUsingExoScreenSurface ||
                                playbackState is Player2PlaybackState.NotPlaying ||
                                playbackState.playable == Playable.NONE -> if (isVisible()) close(
                            closeForResumeFullScreen = false
                        )
                        // A paused local playback keeps the overlay in whatever state it already
                        // has.
                        playbackState is Player2PlaybackState.Paused ->
                            // leave the video overlay as it is
                            Unit
                        else -> open(makeDisplayContent(playbackState.playable, uriHelper))
                    }
                }
            }
            .ignoreElements()
    }

    /**
     * The new listener immediately gets the current visibility, false when no callback is set.
     */
    override fun addOnVideoOverlayVisibilityChangeListener(listener: OnVideoOverlayVisibilityChangeListener) {
        onVideoOverlayVisibilityChangeListeners.add(listener)
        listener.onVideoOverlayVisibilityChange(callback?.isVisible() ?: false)
    }

    override fun removeOnVideoOverlayVisibilityChangeListener(listener: OnVideoOverlayVisibilityChangeListener) {
        onVideoOverlayVisibilityChangeListeners.remove(listener)
    }

    /**
     * Returns true only when the press was consumed: not Playing and the overlay visible, so it
     * closes and stops with USER. Example: Paused and visible gives true; Playing gives false
     * whatever the visibility.
     */
    override fun onBackPressed(): Boolean {
        val videoState = lastPlaybackState
        val isOnActuallyVisible = callback?.isVisible() ?: false
        return when {
            videoState is Player2PlaybackState.Playing -> false
            isOnActuallyVisible -> {
                close(closeForResumeFullScreen = false)
                player2Manager.stop(Player2Manager.StopReason.USER)
                true
            }
            else -> false
        }
    }
}

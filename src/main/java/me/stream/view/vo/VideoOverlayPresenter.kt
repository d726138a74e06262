/*
 * Drives the mini video overlay from the player's cast connection state and playback state, which
 * are merged into a single stream and handled on the main thread. Each pair of states sets the
 * cast icon, the ended banner, keep-screen-on and the video aspect ratio. When playback stops or
 * fails, a timer closes the overlay after a fixed delay. The state subscription and the timer are
 * both cancelled when the view is dropped. The click handlers open the full-screen screen for a
 * URI or save the subscribe-banner preference, and the surface setter hands the rendering surface
 * to the player.
 */
package me.stream.view.vo

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import flow.Flow
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.player.VideoOverlay
import me.stream.player2.Player2ConnectionState
import me.stream.player2.Player2Manager
import me.stream.player2.Player2PlaybackState
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.Analytics
import me.stream.util.UrlHandler
import mortar.ViewPresenter
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class VideoOverlayPresenter @Inject constructor(
        private val urlHandler: UrlHandler,
        private val player2Manager: Player2Manager,
        private val sharedPreferences: SharedPreferences,
        internal val videoOverlay: VideoOverlay,
        private val analytics: Analytics
) : ViewPresenter<VideoOverlayView>() {
    companion object {
        /**
         * How long the ended state stays on screen before the overlay closes itself: 6000 ms.
         */
        val VIDEO_END_DISPLAY_MS = 6000L
    }

    private val logger = LoggerFactory.getLogger(VideoOverlayPresenter::class.java)

    /**
     * Starts as an already-disposed handle, so disposing it before the first subscription does
     * nothing.
     */
    internal var disposable: Disposable = Disposables.disposed()
    internal var endedDisposable: Disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        // Local to this load, so the video surface is set up at most once per onLoad: on the first
        // state pair that is not Connected or Connecting.
        var requestedInitializeVOSurface = false

        // combineLatest waits until both sources have emitted. After that it emits the newest pair
        // each time either source changes.
        disposable = disposable.disposeAndReplace(
                Flowable.combineLatest(
                        player2Manager.monitorCastState(),
                        player2Manager.monitorPlaybackState(),
                        pairF()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val (connectionState, playbackState) = it

                            // Connected and Connecting are both handled as casting. Any other
                            // connection state is handled as local playback.
                            when (connectionState) {
                                Player2ConnectionState.Connected,
                                Player2ConnectionState.Connecting -> {
                                    when (playbackState) {
                                        is Player2PlaybackState.NotPlaying,
                                        is Player2PlaybackState.Error -> {
                                            view.showCastIcon(false)
                                            view.showVideoEnded()

                                            // Replacing the timer restarts the countdown on each
                                            // stopped or error pair. onErrorResumeNext turns a
                                            // timer error into completion, so the overlay closes
                                            // 6000 ms after the last such pair either way.
                                            endedDisposable = endedDisposable.disposeAndReplace(
                                                    Flowable.timer(VIDEO_END_DISPLAY_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                                                            .onErrorResumeNext(Flowable.empty())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe({
                                                                // Do nothing.
                                                            }, {
                                                                // Hide the view.
                                                                videoOverlay.close(false)
                                                            }, {
                                                                // Hide the view.
                                                                videoOverlay.close(false)
                                                            })
                                            )
                                        }
                                        else -> {
                                            view.showCastIcon(true)
                                            view.clearVideoEnded()
                                            // Playback resumed while casting, so any pending close
                                            // is cancelled.
                                            endedDisposable.dispose()
                                            view.setKeepScreenOn(false)
                                        }
                                    }
                                }
                                else -> {
                                    // Start rendering the local video when we know we're no longer connected to a chromecast
                                    if (!requestedInitializeVOSurface) {
                                        requestedInitializeVOSurface = true
                                        // Local rendering starts only once casting is known to be
                                        // off.
                                        view.initializeVideoSurface()
                                    }

                                    view.showCastIcon(false)

                                    when (playbackState) {
                                        is Player2PlaybackState.NotPlaying,
                                        is Player2PlaybackState.Error -> {
                                            view.showVideoEnded()

                                            endedDisposable = endedDisposable.disposeAndReplace(
                                                    Flowable.timer(VIDEO_END_DISPLAY_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                                                            .onErrorResumeNext(Flowable.empty())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe({
                                                                // Do nothing.
                                                            }, {
                                                                // Hide the view.
                                                                videoOverlay.close(false)
                                                            }, {
                                                                // Hide the view.
                                                                videoOverlay.close(false)
                                                            })
                                            )

                                            // In the local case the state subscription ends here,
                                            // so later state changes are ignored and only the
                                            // close timer still runs. The casting branch keeps
                                            // listening.
                                            disposable.dispose()
                                            view.setKeepScreenOn(false)
                                        }
                                        else -> {
                                            view.setKeepScreenOn(true)

                                            if (playbackState is Player2PlaybackState.Playing) {
                                                // For example, 1280x720 gives 1280/720 ≈ 1.78. A
                                                // height of 0 falls back to 16:9 rather than
                                                // dividing by zero.
                                                view.setVideoAspectWHRatio(if (playbackState.videoHeight == 0) {
                                                    // Default to the most common aspect ratio
                                                    16F / 9F
                                                } else {
                                                    playbackState.videoWidth.toFloat() / playbackState.videoHeight.toFloat()
                                                })
                                            }
                                        }
                                    }
                                }
                            }
                        }, {
                            // If the state stream fails, the screen-on flag is released and the
                            // overlay closes at once without the ended delay.
                            view.setKeepScreenOn(false)
                            logger.error("failed to get state: {}", it.message, it)
                            view.showCastIcon(false)

                            // Hide the view.
                            videoOverlay.close(false)
                        })
        )
    }

    override fun dropView(view: VideoOverlayView) {
        // Disposing the timer as well stops a pending close from firing after the view has gone.
        arrayOf(disposable, endedDisposable).forEach { it.dispose() }
        view.setKeepScreenOn(false)
        super.dropView(view)
    }

    /**
     * Clicking on the video view.
     */
    fun onClickVideo(view: VideoOverlayView, uri: Uri) {
        // The overlay is closed before the app navigates to the full-screen screen.
        videoOverlay.close(true)
        analytics.logEvent("miniPlayerResumeFullScreen", Bundle())

        // The current Flow history entry is replaced with the screen that the URL handler resolves
        // for the URI, with the referer set to DONT_REPORT.
        Flow.get(view).set(urlHandler.getScreenForUrl(view.context, uri, StreamScreenRequestState.Referer.DONT_REPORT))
    }

    fun onClickAlwaysHideSubscribeBanner(hide: Boolean) {
        // Hiding writes true. Un-hiding removes the key instead of writing false, so readers fall
        // back to their own default.
        if (hide) {
            sharedPreferences.edit()
                    .putBoolean("hideChannelActionSubscribeBanners", true)
                    .apply()
        } else {
            sharedPreferences.edit()
                    .remove("hideChannelActionSubscribeBanners")
                    .apply()
        }
    }

    fun setSurface(surface: Surface?) {
        // Passes the surface, which may be null, straight to the player manager.
        player2Manager.setVOSurface(surface)
    }
}

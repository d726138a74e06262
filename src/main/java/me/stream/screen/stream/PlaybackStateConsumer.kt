/*
 * Handles each (playback state, Playable) pair from the player. The very first state is handed
 * once to firstActivePlaybackState, which is then completed. Later states update the play/pause
 * control and show player errors. For every state, including the first, it records the variant
 * index and aspect ratio while the last Playable is playing, and keeps the screen on only in that
 * case.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.Ref
import me.stream.data.util.toUserFacingString
import me.stream.player2.Player2Manager
import me.stream.player2.Playable
import me.stream.player2.Player2PlaybackState
import me.stream.player2.isSameAs

class PlaybackStateConsumer(
    private val presenter: StreamScreen.Presenter,
    private val firstActivePlaybackState: PublishSubject<Player2PlaybackState>,
    private val view: StreamView,
    private val humanReadableIdentifier: Ref.ObjectRef<String>,
    private val requestState: StreamScreenRequestState,
    private val lastPlayable: Ref.ObjectRef<Playable>,
    private val lastCurrentVariantIndex: Ref.IntRef
) : Consumer<Pair<Player2PlaybackState, Playable>> {
    override fun accept(pair: Pair<Player2PlaybackState, Playable>) {
        val playerState = pair.first
        val playable = pair.second

        presenter.logger.debug("got state: {}", playerState)

        // if we haven't emitted a value yet, then we should do that
        // we ignore further values
        if (!firstActivePlaybackState.hasComplete()) {
            firstActivePlaybackState.onNext(playerState)
            firstActivePlaybackState.onComplete()
        } else {
            // The play/pause callback is only replaced after firstComboResultDisposable has been
            // disposed; before that, the control keeps whatever callback it already had.
            if (presenter.firstComboResultDisposable.isDisposed) {
                view.setPlayPauseCallback(playerState, playable.isActive) {
                    // The tap action uses the state captured now. NotPlaying stops the player with
                    // the USER reason and restarts the monitor with autoplay at a 5000 ms
                    // interval. Playing or Buffering pauses, Paused resumes, and other states do
                    // nothing.
                    when {
                        playerState == Player2PlaybackState.NotPlaying -> {
                            presenter.player2Manager.stop(Player2Manager.StopReason.USER)

                            presenter.runPlayableMonitor(
                                streamView = view,
                                autoPlay = true,
                                initialHumanReadableIdentifier = humanReadableIdentifier.element,
                                monitor = presenter.playableObservableProvider.monitorForStreamScreen(
                                    state = requestState,
                                    intervalMS = 5_000L
                                ),
                                requestState = requestState,
                            )
                        }
                        playerState is Player2PlaybackState.Playing || playerState is Player2PlaybackState.Buffering ->
                            presenter.player2Manager.pause()
                        playerState is Player2PlaybackState.Paused ->
                            presenter.player2Manager.resume()
                    }
                }
            }

            // Errors are shown only from the second state on; an Error that is the very first
            // state only reaches firstActivePlaybackState.
            if (playerState is Player2PlaybackState.Error) {
                view.showGenericError(
                    humanReadableIdentifier.element,
                    playerState.throwable.toUserFacingString(),
                    requestState,
                    false
                )
                view.hideStickersView()
            }
        }

        when (playerState) {
            is Player2PlaybackState.Playing -> {
                // Only a state for the same Playable as lastPlayable updates the variant index and
                // aspect ratio; a state for another Playable just lets the screen turn off.
                if (playable.isSameAs(lastPlayable.element)) {
                    lastCurrentVariantIndex.element = playerState.currentVariantIndex
                    view.videoAspectRatioWH = (
                        if (playerState.videoHeight == 0) {
                            16f / 9f
                        } else {
                            playerState.videoWidth.toFloat() / playerState.videoHeight.toFloat()
                        }
                    )

                    view.setKeepScreenOn(true)
                } else {
                    view.setKeepScreenOn(false)
                }
            }

            else -> {
                // Any state other than Playing, including Paused and Buffering, lets the screen
                // turn off.
                view.setKeepScreenOn(false)
            }
        }
    }
}

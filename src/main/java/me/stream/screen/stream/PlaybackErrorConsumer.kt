/*
 * Handles a failure of the playback-state stream. It logs the failure, reports it silently, shows
 * a generic error, hides stickers, stops the player with the ERROR reason and lets the screen turn
 * off. It also leaves a play button whose tap restarts the playable monitor with autoplay, polling
 * every 5000 ms. The Ref holders let these values be read and written by anything else holding the
 * same references.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import me.stream.data.util.toUserFacingString
import me.stream.player2.Playable
import me.stream.player2.Player2Manager
import me.stream.player2.Player2PlaybackState

class PlaybackErrorConsumer(
    private val presenter: StreamScreen.Presenter,
    private val view: StreamView,
    private val humanReadableIdentifier: Ref.ObjectRef<String>,
    private val requestState: StreamScreenRequestState,
    private val lastPlayable: Ref.ObjectRef<Playable>,
    private val lastCurrentVariantIndex: Ref.IntRef
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.logger.error("failed to get playback state: {}", e.message, e)

        // Reported as a silent exception, so the user sees only the generic error shown next.
        presenter.errorReporter.handleSilentException(
            logger = presenter.logger,
            t = e
        )

        view.showGenericError(
            humanReadableIdentifier.element,
            e.toUserFacingString(),
            requestState,
            false
        )
        view.hideStickersView()

        // The play button shows NotPlaying, and its enabled look follows whether the last Playable
        // is still active.
        view.setPlayPauseCallback(
            Player2PlaybackState.NotPlaying,
            lastPlayable.element.isActive
        ) {
            // The identifier is read from its Ref when the button is tapped, so a value changed
            // after this error is still used by the retry.
            presenter.runPlayableMonitor(
                streamView = view,
                autoPlay = true,
                initialHumanReadableIdentifier = humanReadableIdentifier.element,
                monitor = presenter.playableObservableProvider.monitorForStreamScreen(
                    state = requestState,
                    intervalMS = 5_000L
                ),
                requestState = requestState
            )
        }

        // Resets the stored variant index, so the index from the failed playback is not kept.
        lastCurrentVariantIndex.element = -1

        presenter.player2Manager.stop(Player2Manager.StopReason.ERROR)

        view.setKeepScreenOn(false)
    }
}

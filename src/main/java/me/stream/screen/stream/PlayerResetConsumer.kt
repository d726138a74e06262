/*
 * Runs when the Me lookup is subscribed to and clears the shown stream. The view gets empty
 * playable metadata with a zero date and no lists, the player is hidden, and the title and topics
 * are reset to no playable.
 */
package me.stream.screen.stream

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Date

import me.stream.player2.Playable

internal class PlayerResetConsumer(
        private val outer: OnLoadFunction)
    : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        // important: hide the player immediately

        outer.view.setPlayableMeta(
                Playable.NONE,
                Date(0L),
                emptyList(),
                emptyList(),
                false,
                false,
                null
        )

        outer.view.setPlayerVisible(false)
        outer.presenter.updateTitleTopicsDisplay(Playable.NONE)
    }
}

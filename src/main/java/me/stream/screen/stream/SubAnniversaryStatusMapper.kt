/*
 * Ignores the content of the incoming chat event and asks presenter.subAnniversary for the status
 * between the current user and the streamer of the held Playable, so every event triggers a new
 * lookup.
 */
package me.stream.screen.stream

import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.chat.event.BaseEvent
import me.stream.data.chat.SubAnniversaryStatus
import me.stream.player2.Playable
import me.stream.player2.PlayableStream

class SubAnniversaryStatusMapper(
    private val myUserPublicId: String,
    private val presenter: StreamScreen.Presenter,
    private val playableInlined: Playable?
) : Function<BaseEvent, Single<SubAnniversaryStatus>> {
    /**
     * playableInlined must be a PlayableStream; null or any other type makes the cast throw before
     * any lookup starts.
     */
    override fun apply(t: BaseEvent): Single<SubAnniversaryStatus> =
        presenter.subAnniversary.getStatus(
            myUserPublicId,
            (playableInlined as PlayableStream).stream.userPublicId
        )
}

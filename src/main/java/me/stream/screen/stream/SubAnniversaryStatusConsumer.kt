/*
 * Shows the sub anniversary celebration dialog for any received status other than NONE. It first
 * sets the presenter flag recording that the dialog was shown. The channel name, streamer id and
 * chat room all come from the held Playable, which must be a PlayableStream or the cast throws.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer
import me.stream.data.chat.SubAnniversaryStatus
import me.stream.player2.Playable
import me.stream.player2.PlayableStream

class SubAnniversaryStatusConsumer(
    private val myUserPublicId: String,
    private val presenter: StreamScreen.Presenter,
    private val playableInlined: Playable?
) : Consumer<SubAnniversaryStatus?> {
    override fun accept(subAnniversaryStatus: SubAnniversaryStatus?) {
        // A null status also passes this check, and the !! below then throws NullPointerException.
        if (subAnniversaryStatus != SubAnniversaryStatus.NONE) {
            presenter.alreadyShowedSubAnniversaryDialog = true

            presenter.view.showSubAnniversaryCelebrateDialog(
                channelUsername = (playableInlined as PlayableStream).stream.username,
                consecutive = subAnniversaryStatus!!.consecutive,
                myUserPublicId = myUserPublicId,
                theirUserPublicId = playableInlined.stream.userPublicId,
                chatRoom = playableInlined.multiStream?.chatroomId ?: playableInlined.stream.chatroomId,
                resubDate = subAnniversaryStatus.resubDate
            )
        }
    }
}

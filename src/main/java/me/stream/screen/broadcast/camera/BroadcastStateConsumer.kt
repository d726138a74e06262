/*
 * Reacts to each broadcast state by reshaping the camera screen: it starts or stops stats logging,
 * sets the waiting text, clears any error, and picks the pre-broadcast or live overlay. Its
 * callbacks are small objects that keep this consumer as parent and reach the presenter, view,
 * service and stream through it.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.stream.R
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastState
import me.stream.data.search.Stream
import me.stream.screen.broadcast.camera.BroadcastCameraScreen.Presenter

internal class BroadcastStateConsumer(
        internal val presenter : Presenter,
        internal val service   : BroadcastService,
        internal val view      : BroadcastCameraView,
        internal val stream    : Stream
) : Consumer<BroadcastState> {

    override fun accept(it: BroadcastState) {
        when(it) {
            // Only LIVE subscribes to stats, and only when the last subscription is disposed, so
            // repeated LIVE events keep one subscription. Every other state disposes it.
            BroadcastState.LIVE -> if(presenter.statsDisposable.isDisposed)
                presenter.statsDisposable = service.monitorStats()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(StatsLogConsumer(parent = this))

            else -> presenter.statsDisposable.dispose()
        }

        // Zero means no waiting text, and only CONNECTING sets one.
        val waitingStringResource: Int = when(it) {
            BroadcastState.CONNECTING -> R.string.stateConnecting
            else                      -> 0
        }

        view.setWaitingStringId(waitingStringResource)
        // Each state change clears any error shown before.
        view.setErrorType(errorType = null, confirmCb = null)

        // IDLE shows the overlay for setting the title and topics before going live. Every other
        // state shows the live overlay with the stop action.
        when(it) {
            BroadcastState.IDLE -> view.showMetaOverlay(
                    initialTitle         = presenter.broadcastTitle,
                    initialTopics        = presenter.broadcastTopics,
                    chatRoomId           = stream.chatroomId,
                    myAccount            = presenter.myAccount,
                    startBroadcastCb     = StartStreamAction(parent = this),
                    showUsernameColorsCb = SubAndGiftModalAction(parent = this),
                    onTitleChangeCb      = BroadcastTitleSetter(parent = this),
                    onTopicsChangeCb     = BroadcastTopicsSetter(parent = this)
            )

            else -> view.showLiveOverlay(
                    chatRoomId           = stream.chatroomId,
                    myAccount            = presenter.myAccount,
                    stopBroadcastCb      = StopStreamAction(parent = this),
                    showUsernameColorsCb = SubAndGiftModalLiveAction(parent = this)
            )
        }

        view.refreshUsernameColor(stream.chatroomId, presenter.myAccount.publicId)
    }

}

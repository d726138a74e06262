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
            // Stats are monitored only while LIVE. The isDisposed check avoids a second
            // subscription if LIVE repeats, and any other state disposes it.
            BroadcastState.LIVE -> if(presenter.statsDisposable.isDisposed)
                presenter.statsDisposable = service.monitorStats()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(StatsLogConsumer(parent = this))

            else -> presenter.statsDisposable.dispose()
        }

        // Only CONNECTING shows a waiting message; 0 hides it.
        val waitingStringResource: Int = when(it) {
            BroadcastState.CONNECTING -> R.string.stateConnecting
            else                      -> 0
        }

        view.setWaitingStringId(waitingStringResource)
        // Each new state clears any error shown earlier, along with its retry action.
        view.setErrorType(errorType = null, retryAction = null)

        when(it) {
            // IDLE shows the setup overlay for editing title and topics before starting. Every
            // other state shows the live overlay with stop.
            BroadcastState.IDLE -> view.showMetaOverlay(
                    broadcastTitle       = presenter.broadcastTitle,
                    selectedTopics       = presenter.broadcastTopics,
                    chatroomId           = stream.chatroomId,
                    account              = presenter.myAccount,
                    onStart              = StartStreamAction(parent = this),
                    onSubscribe          = SubAndGiftModalAction(parent = this),
                    onBroadcastTitleSet  = BroadcastTitleSetter(parent = this),
                    onBroadcastTopicsSet = BroadcastTopicsSetter(parent = this)
            )

            else -> view.showLiveOverlay(
                    chatroomId  = stream.chatroomId,
                    account     = presenter.myAccount,
                    onStop      = StopStreamAction(parent = this),
                    onSubscribe = SubAndGiftModalLiveAction(parent = this)
            )
        }

        view.refreshUsernameColor(stream.chatroomId, presenter.myAccount.publicId)
    }

}

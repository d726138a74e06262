package me.stream.screen.broadcast.camera

import android.view.View

internal class MonitorFailureRetryAction(internal val parent: MonitorFailureConsumer) : (View) -> Unit {

    /**
     * Retry reinitialises the same service with no token.
     */
    override fun invoke(it: View) {
        parent.presenter.initService(
                parent.view,
                token    = null,
                service  = parent.service
        )
    }

}

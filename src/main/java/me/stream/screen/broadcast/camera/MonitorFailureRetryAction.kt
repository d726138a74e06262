/*
 * MonitorFailureConsumer builds this. It reaches the presenter, view and service through that
 * consumer, and it ignores the clicked View.
 */
package me.stream.screen.broadcast.camera

import android.view.View

internal class MonitorFailureRetryAction(internal val parent: MonitorFailureConsumer) : (View) -> Unit {

    /**
     * Retry reinitialises the same service with no stream.
     */
    override fun invoke(it: View) {
        parent.presenter.initService(
                parent.view,
                stream   = null,
                service  = parent.service
        )
    }

}

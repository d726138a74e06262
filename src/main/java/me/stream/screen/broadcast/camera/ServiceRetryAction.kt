/*
 * Click handler that reruns presenter service setup with the view and service held by the error
 * consumer.
 */
package me.stream.screen.broadcast.camera

import android.view.View

internal class ServiceRetryAction(private val consumer: StreamErrorConsumer) : (View) -> Unit {
    override fun invoke(it: View) {
        consumer.presenter.initService(consumer.view, null, consumer.service)
    }
}

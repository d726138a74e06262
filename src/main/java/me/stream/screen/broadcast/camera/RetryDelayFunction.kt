package me.stream.screen.broadcast.camera

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

// Waits one second before each retry, whatever the error was.
internal object RetryDelayFunction : Function<Throwable, Flowable<Long>> {

    /**
     * The timer's single emission triggers the resubscribe. Its value is ignored.
     */
    override fun apply(throwable: Throwable) = Flowable.timer(1000L, TimeUnit.MILLISECONDS)

}

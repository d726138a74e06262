/*
 * Turns any error in a LikeState stream into an empty Flowable, so the stream ends without
 * emitting and without failing.
 */
package me.stream.screen.stream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import me.stream.data.profile.LikeState
import org.reactivestreams.Publisher

object FirstResultErrorHandler : Function<Throwable, Publisher<LikeState>> {
    override fun apply(e: Throwable): Flowable<LikeState> =
        Flowable.empty()
}

/*
 * Pushes each consume response into the wrapped subject, which keeps the latest one and replays it
 * to new subscribers.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.Response
import io.reactivex.subjects.BehaviorSubject

class ConsumePurchaseOnNext(private val subject : BehaviorSubject<in Response>) : (Response) -> Unit {
    override fun invoke(response: Response) = subject.onNext(response)
}

/*
 * Completes the wrapped subject when invoked, ending the streams observing it.
 */
package me.stream.model.store

import io.reactivex.subjects.BehaviorSubject

class ConsumePurchaseOnComplete(private val subject : BehaviorSubject<*>) : () -> Unit {
    override fun invoke() = subject.onComplete()
}

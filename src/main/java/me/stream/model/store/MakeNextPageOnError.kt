/*
 * Forwards an error to the wrapped subject, which terminates it, so later emissions are ignored.
 */
package me.stream.model.store

import io.reactivex.subjects.BehaviorSubject

class MakeNextPageOnError(private val subject : BehaviorSubject<*>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = subject.onError(error)
}

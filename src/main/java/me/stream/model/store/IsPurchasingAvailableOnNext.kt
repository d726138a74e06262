/*
 * Pushes each availability flag into the wrapped subject, which replays the latest one.
 */
package me.stream.model.store

import io.reactivex.subjects.BehaviorSubject

class IsPurchasingAvailableOnNext(private val subject : BehaviorSubject<in Boolean>) : (Boolean) -> Unit {
    override fun invoke(value : Boolean) = subject.onNext(value)
}

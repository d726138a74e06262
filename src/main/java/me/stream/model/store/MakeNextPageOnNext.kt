/*
 * Pushes each page of purchases into the wrapped subject, which keeps the latest page for new
 * subscribers.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.subjects.BehaviorSubject

class MakeNextPageOnNext(private val subject : BehaviorSubject<in GetPurchasesResponse>) : (GetPurchasesResponse) -> Unit {
    override fun invoke(response: GetPurchasesResponse) = subject.onNext(response)
}

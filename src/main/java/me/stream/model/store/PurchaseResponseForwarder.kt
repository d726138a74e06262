/*
 * Kotlin callback that pushes each purchase response into the BehaviorSubject, which also replays
 * the latest one to later subscribers.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import io.reactivex.subjects.BehaviorSubject

internal class PurchaseResponseForwarder(
    private val subject: BehaviorSubject<PurchaseResponse>
) : (PurchaseResponse) -> Unit {
  override fun invoke(response: PurchaseResponse) {
    subject.onNext(response)
  }
}

/*
 * Consumer that completes the shared BehaviorSubject when it receives a purchase; the purchase
 * itself is not forwarded.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

internal class PurchaseCompleteSignal(
    private val subject: BehaviorSubject<PurchaseResponse>
) : Consumer<Purchase> {
  override fun accept(purchase: Purchase) {
    // The subject is completed only while it has observers; with none, it stays open.
    if (subject.hasObservers()) {
      subject.onComplete()
    }
  }
}

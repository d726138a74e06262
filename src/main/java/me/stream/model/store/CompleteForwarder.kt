/*
 * No-argument Kotlin callback that completes the given BehaviorSubject, ending the stream of
 * purchase responses for its subscribers.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import io.reactivex.subjects.BehaviorSubject

internal class CompleteForwarder(
    private val subject: BehaviorSubject<PurchaseResponse>
) : () -> Unit {
  override fun invoke() {
    subject.onComplete()
  }
}

/*
 * Kotlin error callback that terminates the given BehaviorSubject with the received throwable, so
 * its subscribers see the failure.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import io.reactivex.subjects.BehaviorSubject

internal class ErrorForwarder(
    private val subject: BehaviorSubject<PurchaseResponse>
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    subject.onError(error)
  }
}

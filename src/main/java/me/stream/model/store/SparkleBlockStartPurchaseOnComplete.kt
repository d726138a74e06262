/*
 * Completion callback that terminates the BehaviorSubject; later events to it are ignored.
 */
package me.stream.model.store

import io.reactivex.subjects.BehaviorSubject

internal class SparkleBlockStartPurchaseOnComplete(private val subject: BehaviorSubject<*>) :
  () -> Unit {
  override fun invoke() = subject.onComplete()
}

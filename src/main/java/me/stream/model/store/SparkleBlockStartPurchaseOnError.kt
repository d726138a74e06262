/*
 * Error callback that passes the failure to the BehaviorSubject, terminating it for all
 * subscribers.
 */
package me.stream.model.store

import io.reactivex.subjects.BehaviorSubject

internal class SparkleBlockStartPurchaseOnError(private val subject: BehaviorSubject<*>) :
  (Throwable) -> Unit {
  override fun invoke(p1: Throwable) = subject.onError(p1)
}

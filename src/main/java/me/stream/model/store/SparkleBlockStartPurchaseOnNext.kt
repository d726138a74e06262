/*
 * Next-item callback that pushes each Response into the BehaviorSubject, which replays the latest
 * one to new subscribers.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.Response
import io.reactivex.subjects.BehaviorSubject

internal class SparkleBlockStartPurchaseOnNext(private val subject: BehaviorSubject<Response>) :
  (Response) -> Unit {
  override fun invoke(p1: Response) = subject.onNext(p1)
}

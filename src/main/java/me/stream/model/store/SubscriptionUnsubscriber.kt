/*
 * RxJava 2 Action that, when run, unsubscribes the given RxJava 1 Subscription.
 */
package me.stream.model.store

import io.reactivex.functions.Action
import rx.Subscription

internal class SubscriptionUnsubscriber(private val sub: Subscription) : Action {

  override fun run() {
    sub.unsubscribe()
  }
}

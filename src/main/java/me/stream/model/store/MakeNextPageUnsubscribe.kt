/*
 * Unsubscribes the wrapped rx subscription when run, so an io.reactivex action can cancel it.
 */
package me.stream.model.store

import io.reactivex.functions.Action
import rx.Subscription

class MakeNextPageUnsubscribe(private val sub : Subscription) : Action {
    override fun run() = sub.unsubscribe()
}

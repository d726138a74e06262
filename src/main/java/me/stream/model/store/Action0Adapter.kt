/*
 * RxJava 1 Action0 that runs a Kotlin lambda and discards whatever it returns.
 */
package me.stream.model.store

import rx.functions.Action0

internal class Action0Adapter(private val function: () -> Any) : Action0 {
  override fun call() {
    function()
  }
}

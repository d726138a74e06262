/*
 * RxJava 1 Action1 that passes its argument to a Kotlin lambda and ignores the result.
 */
package me.stream.model.store

import rx.functions.Action1

internal class Action1Adapter(private val function: (Any) -> Any) : Action1<Any> {
  override fun call(p1: Any) {
    function(p1)
  }
}

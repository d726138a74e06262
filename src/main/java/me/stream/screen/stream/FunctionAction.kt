/*
 * Adapts a Kotlin no-argument lambda to an Rx Action, invoking it on run.
 */
package me.stream.screen.stream

import io.reactivex.functions.Action

private class FunctionAction(private val function: () -> Unit) : Action {

  override fun run() {
    function()
  }

}

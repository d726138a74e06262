/*
 * Rx Consumer that receives a no-argument lambda and invokes it at once.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

private object StreamAndChatReadyConsumer : Consumer<() -> Unit> {

  override fun accept(t: Function0<Unit>) {
    t()
  }

}

/*
 * Rx filter predicate that accepts only chat state-change events reporting CONNECTED; every other
 * event fails.
 */
package me.stream.screen.stream

import io.reactivex.functions.Predicate
import me.stream.chat.Chat
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent

private object ChatConnectedPredicate : Predicate<BaseEvent> {

  override fun test(t: BaseEvent) = t is ChatStateChangeEvent && t.state == Chat.State.CONNECTED

}

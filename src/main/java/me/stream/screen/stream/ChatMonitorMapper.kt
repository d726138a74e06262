/*
 * Adapts a Chat into its stream of BaseEvent values by calling its monitor method, as an RxJava
 * mapping function.
 */
package me.stream.screen.stream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import me.stream.chat.Chat
import me.stream.chat.event.BaseEvent

object ChatMonitorMapper : Function<Chat, Flowable<BaseEvent>> {
    override fun apply(t: Chat): Flowable<BaseEvent> =
        t.monitor()
}

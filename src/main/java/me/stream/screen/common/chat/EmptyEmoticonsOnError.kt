/*
 * Replaces any emoticon-loading error with an empty emoticon map, so the view gets an empty list
 * instead of the stream failing.
 */
package me.stream.screen.common.chat

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import me.stream.chat.message.Emoticon

internal object EmptyEmoticonsOnError : Function<Throwable, SingleSource<out Map<String, List<Emoticon>>>> {
    override fun apply(it: Throwable): Single<Map<String, List<Emoticon>>> {
        return Single.just(mapOf())
    }
}

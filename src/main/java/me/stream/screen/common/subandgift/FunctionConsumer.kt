/*
 * Wraps a Kotlin function as an RxJava Consumer, forwarding each accepted value.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}

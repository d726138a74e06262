/*
 * Supplies RxJava combiner functions for zip or combineLatest that bundle two or three values into
 * a Pair or Triple, plus a four-value Quad.
 */
package me.stream.data.util

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

fun <A, B> pairF(): BiFunction<A, B, Pair<A, B>> =
        BiFunction { a, b -> a to b }

fun <A, B, C> tripleF(): Function3<A, B, C, Triple<A, B, C>> =
        Function3 { a, b, c -> Triple(a, b, c) }

/**
 * Four values together, like [Pair] and [Triple].
 */
data class Quad<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)

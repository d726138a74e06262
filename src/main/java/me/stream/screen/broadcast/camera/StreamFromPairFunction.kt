package me.stream.screen.broadcast.camera

import io.reactivex.functions.Function
import me.stream.data.search.Stream

/**
 * Gets the [Stream] from a [Pair] containing it.
 */
internal object StreamFromPairFunction : Function<Pair<Stream, *>, Stream> {
    /**
     * The second element is ignored; the star projection accepts any pair.
     */
    override fun apply(it: Pair<Stream, *>): Stream = it.first
}

package me.stream.data.profile

import io.reactivex.Single
import me.stream.data.util.Optional

/**
 * Having no Me is a normal outcome for get, not an error.
 */
interface MeManager {
    /** The empty option if there is no Me */
    fun get(): Single<Optional<Me>>

    /** Errors if there is no Me */
    fun getOrError(): Single<Me>
}

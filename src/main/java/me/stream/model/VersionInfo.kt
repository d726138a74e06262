/*
 * Contract for fetching server version settings, which carry one subscription-by-coins flag.
 */
package me.stream.model

import io.reactivex.Single

interface VersionInfo {
    fun get(): Single<Data>

    data class Data(
        val subByCoinsEnabled: Boolean
    )
}

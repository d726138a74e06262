package me.stream.chat.message.internal.manifest

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

internal class ManifestsCache @Inject constructor(
    private val manifestsApiRequest: ManifestsApiRequest
) {
    private val cacheMap = ConcurrentHashMap<Pair<String, String>, Single<Manifests>>()

    fun get(chatRoom: String, version: String): Single<Manifests> {
        cacheMap.run {
            val key = Pair(chatRoom, version)
            return getOrPut(key) {
                // Defer delays the request until the first subscription, and cache shares its
                // result with every later caller for this key. A failed request is dropped from
                // the map so that the next caller requests it again.
                Single.defer { manifestsApiRequest.get(chatRoom, version) }
                    .doOnError { cacheMap.remove(key) }
                    .cache()
            }
        }
    }
}

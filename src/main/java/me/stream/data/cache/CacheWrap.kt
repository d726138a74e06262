/*
 * Caches one paged result per string key, together with an expiry time and arbitrary metadata
 * stored under "key/metadataKey" names. get first drops an expired entry, then returns the cached
 * page or runs the request and stores its result. Each later page fetched through nextPage
 * overwrites the entry for the same key. The three maps are touched only while holding cacheLock,
 * and every public method defers its work until subscription.
 */
package me.stream.data.cache

import io.reactivex.Completable
import io.reactivex.Single
import java.util.NoSuchElementException
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import me.stream.data.common.ItemsAndNextPageSingle

class CacheWrap {
    private val cacheMap = mutableMapOf<String, ItemsAndNextPageSingle<*>>()
    private val cacheExpiration = mutableMapOf<String, Long>()
    private val cacheMetadata = mutableMapOf<String, Any>()
    private val cacheLock: Lock = ReentrantLock()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(
        key: String,
        request: Single<ItemsAndNextPageSingle<T>>,
        expireInNs: Long
    ): Single<ItemsAndNextPageSingle<T>> = Completable.defer {
        // The expiry check and the cache lookup each take the lock on their own, so another caller
        // can change the entry between the two steps.
        cacheLock.withLock { cacheExpiration[key] }
            ?.takeIf { System.nanoTime() > it }
            ?.let { clear(key) } ?: Completable.complete()
    }
        .andThen(Single.defer {
            cacheLock.withLock { cacheMap[key] as ItemsAndNextPageSingle<T>? }
                ?.let { Single.just(it) }
                ?: replaceAndReturn(key, request, expireInNs)
        })

    fun setMetadata(key: String, metadataKey: String, value: Any?): Completable =
        Completable.defer {
            cacheLock.withLock {
                // A null value deletes the metadata entry instead of storing it.
                if (value == null) cacheMetadata.remove("$key/$metadataKey")
                else cacheMetadata.put("$key/$metadataKey", value)
            }
            Completable.complete()
        }

    fun getMetadata(key: String, metadataKey: String): Single<Any> =
        Single.defer {
            cacheLock.withLock { cacheMetadata["$key/$metadataKey"] }
                ?.let { Single.just(it) }
                ?: Single.error(NoSuchElementException())
        }

    fun clear(key: String): Completable =
        Completable.defer {
            cacheLock.withLock {
                cacheMap.remove(key)
                cacheExpiration.remove(key)
                // Only metadata whose name begins with the key plus a slash is dropped, so
                // clearing "a" leaves "ab/x" in place.
                cacheMetadata.keys.removeAll { it.startsWith("$key/") }
            }
            Completable.complete()
        }

    @Suppress("UNCHECKED_CAST")
    private fun <T> replaceAndReturn(
        key: String,
        request: Single<ItemsAndNextPageSingle<T>>,
        expireInNs: Long
    ): Single<ItemsAndNextPageSingle<T>> =
        request
            .map {
                // The next page is wrapped so that, once loaded, it replaces the cached entry under the same key
                it.nextPage?.let { nextPage ->
                    ItemsAndNextPageSingle(
                        it.items,
                        Single.defer {
                            replaceAndReturn(
                                key,
                                nextPage,
                                expireInNs
                            )
                        }
                    )
                } ?: it
            }
            .doOnSuccess { response ->
                cacheLock.withLock {
                    cacheMap[key] = response
                    // Expiry is reset from the moment each page arrives; with expireInNs of
                    // 5_000_000_000, a page stored at nanoTime 100 expires once nanoTime passes
                    // 5_000_000_100.
                    cacheExpiration[key] = System.nanoTime() + expireInNs
                }
            }
            .onErrorResumeNext { error ->
                clear(key)
                    .andThen(Single.error(error))
            }
}

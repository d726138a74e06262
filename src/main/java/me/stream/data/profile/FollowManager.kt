/*
 * Declares follow operations alongside a local record of known follow states that can be set,
 * monitored and temporarily cleared. The companion's wrapSetKnownState returns a function that
 * decorates a paged user list, so each loaded page feeds its users' isFollowing flags into
 * setKnownFollowState.
 */
package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.greetings.Greeting
import me.stream.data.search.User

interface FollowManager {

    fun follow(myUserSlug: String, theirUserSlug: String): Completable

    fun followUsingGreeting(greeting: Greeting): Completable

    fun unfollow(myUserSlug: String, theirUserSlug: String): Completable

    fun get(
        userSlug: String,
        listType: FollowListType,
        limit: Int
    ): Single<ItemsAndNextPageSingle<User>>

    fun isFollowingUsingGreeting(greeting: Greeting): Single<Boolean>

    fun isFollowingSkipCache(myUserSlug: String, theirUserSlug: String): Single<Boolean>

    fun setKnownFollowState(theirUserSlug: String, follow: Boolean)

    fun monitorFollowState(theirUserSlug: String): Flowable<FollowState>

    fun temporaryClearCache()

    companion object {
        fun wrapSetKnownState(followManager: FollowManager) = { followersSingle: Single<ItemsAndNextPageSingle<User>> ->
            fun wrap(t: Single<ItemsAndNextPageSingle<User>>): Single<ItemsAndNextPageSingle<User>> {
                // When a page loads, each of its users is recorded. The map then rebuilds the page
                // with its nextPage wrapped the same way, recursively, and a null nextPage ends
                // the chain. So a three-user page makes three calls, and the next page does the
                // same once subscribed.
                return t.doOnSuccess { (items) ->
                    items.forEach {
                        followManager.setKnownFollowState(it.userSlug, it.isFollowing)
                    }
                }
                    .map { (items, nextPagePromise) -> ItemsAndNextPageSingle(items = items, nextPage = nextPagePromise?.let { wrap(it) }) }
            }

            wrap(followersSingle)
        }
    }
}

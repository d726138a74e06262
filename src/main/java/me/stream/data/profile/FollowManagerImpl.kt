package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.net.URL
import javax.inject.Inject
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.greetings.Greeting
import me.stream.data.greetings.GreetingType
import me.stream.data.profile.FollowState.*
import me.stream.data.profile.StateChangeManager.State
import me.stream.data.profile.StateChangeManager.State.*
import me.stream.data.search.User
import org.slf4j.LoggerFactory

class FollowManagerImpl
@Inject
constructor(private val follow: Follow)
  : StateChangeManager<String, FollowState>(), FollowManager {

  private val logger = LoggerFactory.getLogger(FollowManagerImpl::class.java)

  override fun follow(myUserSlug: String, theirUserSlug: String): Completable
      = positive(theirUserSlug, follow.follow(myUserSlug, theirUserSlug))

  override fun unfollow(myUserSlug: String, theirUserSlug: String): Completable
      = negative(theirUserSlug, follow.unfollow(myUserSlug, theirUserSlug))

  override fun monitorFollowState(theirUserSlug: String): Flowable<FollowState>
      = monitor(theirUserSlug)

  override fun setKnownFollowState(theirUserSlug: String, follow: Boolean)
      = setKnownState(theirUserSlug, if (follow) FOLLOWING else NOT_FOLLOWING)

  // Queries the Follow service directly and records no tracked state.
  override fun isFollowingSkipCache(myUserSlug: String, theirUserSlug: String): Single<Boolean> {
    logger.debug("Requesting follow state for {}", theirUserSlug, null)
    return follow.isFollowing(myUserSlug, theirUserSlug)
  }

  override fun temporaryClearCache() {
    clearAllCaches()
  }

  // The greeting's action URL path carries my user slug at segment 3 and theirs at segment 5.
  override fun followUsingGreeting(greeting: Greeting): Completable
      = Completable.defer {
        // Thrown inside defer, so the caller gets it as an error on subscribe, not at call time.
        if (greeting.type != GreetingType.FOLLOW) {
          throw IllegalArgumentException("unexpected greeting type here: " + greeting.type)
        }
        // For example, the path /a/b/me/c/them splits to "", a, b, me, c, them, giving me at index
        // 3 and them at index 5. A malformed URL or a shorter path also ends as an error on the
        // returned Completable.
        val parts = URL(greeting.action).path.split("/")
        positive(parts[5], follow.follow(parts[3], parts[5]))
  }

  override fun isFollowingUsingGreeting(greeting: Greeting): Single<Boolean>
      = Single.defer {
        if (greeting.type != GreetingType.FOLLOW) {
          throw IllegalArgumentException("unexpected greeting type here: " + greeting.type)
        }
        val parts = URL(greeting.action).path.split("/")
        // Unlike followUsingGreeting, this records no state.
        isFollowingSkipCache(parts[3], parts[5])
  }

  override fun get(
      userSlug: String,
      listType: FollowListType,
      limit: Int
  ): Single<ItemsAndNextPageSingle<User>> =
      follow.getList(userSlug, listType, limit)
          .doOnError { logger.error("failed to get followers: {}", it.message, it) }
          .flatMap { FollowManager.wrapSetKnownState(this).invoke(Single.just(it)) }

  // Must remain the exact inverse of mapInState so that a state converted one way and back is
  // unchanged.
  override val mapState: (State) -> FollowState get() = {
    when (it) {
      POSITIVE -> FOLLOWING
      TO_POSITIVE -> TO_FOLLOWING
      NEGATIVE -> NOT_FOLLOWING
      TO_NEGATIVE -> TO_NOT_FOLLOWING
    }
  }


  override val mapInState: (FollowState) -> State get() = {
    when (it) {
      FOLLOWING -> POSITIVE
      TO_FOLLOWING -> TO_POSITIVE
      NOT_FOLLOWING -> NEGATIVE
      TO_NOT_FOLLOWING -> TO_NEGATIVE
    }
  }

}

/*
 * Fetches the subscribers of a user given by slug. A first request with a limit and a function
 * that fetches by full URL are both handed to userListRequestWrapper, along with the base API URL.
 * Failures are logged, and then the result passes through FollowManager.wrapSetKnownState.
 */
package me.stream.data.profile

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.internal.UserListApiResponse
import me.stream.data.profile.internal.userListRequestWrapper
import me.stream.data.search.User
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class SubscriberList @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        private val followManager: FollowManager,
        private val rxHelper: RxHelper,
        @Named("baseApiUrl") private val baseApiUrl: String) {
    private val logger = LoggerFactory.getLogger(SubscriberList::class.java)
    interface Service {
        @GET("/api-subscribe/v1/users/{userSlug}/subscribers")
        fun get(@Path("userSlug") userSlug: String, @Query("limit") limit: Int): Single<UserListApiResponse>

        /**
         * [url] There's often multiple GET requests required to get all of a users' subscribers.
         */
        @GET
        fun getByUrl(@Url url: String): Single<UserListApiResponse>
    }

    fun get(
            userSlug: String,
            limit: Int
    ): Single<ItemsAndNextPageSingle<User>> {
        val service = retrofit.create(Service::class.java)
        // Lets the wrapper make further requests from a full URL instead of from a slug and limit.
        val getByUrl = { url: String -> service.getByUrl(url) }
        return FollowManager.wrapSetKnownState(followManager)(userListRequestWrapper(baseApiUrl, rxHelper,
                getByUrl,
                service.get(userSlug, limit))
                .doOnError { error -> logger.error("failed to get subscribers", error) })
    }
}

/*
 * Follows, unfollows, lists and checks follow relations between users over the user API. Every
 * method builds a Retrofit proxy for the nested Service and returns a lazy Rx type. follow and
 * unfollow pass 403, 404 and 429 to rxHelper.completable and log failures, and follow also turns a
 * 403 ApiRequestException into a UserNotVerifiedException. getList hands the first-page request
 * and the URL-based getByUrl to userListRequestWrapper. isFollowing reads the check endpoint's
 * string response as a Boolean.
 */
package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.UserNotVerifiedException
import me.stream.data.profile.internal.UserListApiResponse
import me.stream.data.profile.internal.userListRequestWrapper
import me.stream.data.search.User
import me.stream.data.util.RxHelper

import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class Follow @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    @Named("baseApiUrl") private val baseApiUrl: String,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(Follow::class.java)

    /** Follow user
     */
    fun follow(myUserSlug: String, theirUserSlug: String): Completable {
        // Object() fills the required @Body parameter of the PUT, and the two path slugs identify
        // the relation.
        return retrofit
            .create(Service::class.java)
            .follow(myUserSlug, theirUserSlug, Object())
            .compose(rxHelper.completable(403, 404, 429))
            // a 403 means the user is not verified
            .onErrorResumeNext {
                // Only the 403 case is replaced, and the original exception is kept inside the
                // UserNotVerifiedException. Every other error passes through unchanged.
                if ((it is ApiRequestException) && (403 == it.httpResponseCode))
                    Completable.error(UserNotVerifiedException(it))
                else Completable.error(it)
            }
            .doOnError {
                // An unverified user is logged with the message only, while any other error also
                // gets its stack trace.
                when (it) {
                    is UserNotVerifiedException -> logger.error("failed to follow: {}", it.message)
                    else -> logger.error("failed to follow: {}", it.message, it)
                }
            }
    }

    /** Unfollow user
     */
    fun unfollow(myUserSlug: String, theirUserSlug: String): Completable {
        // Unlike follow, a 403 here is not remapped.
        return retrofit
            .create(Service::class.java)
            .unfollow(myUserSlug, theirUserSlug)
            .compose(rxHelper.completable(403, 404, 429))
            .doOnError { logger.error("failed to unfollow: {}", it.message, it) }
    }

    fun getList(
        userSlug: String,
        listType: FollowListType,
        limit: Int
    ): Single<ItemsAndNextPageSingle<User>> {
        val service = retrofit.create(Service::class.java)
        // service[...] is the operator get, so FOLLOWER with limit 20 becomes GET
        // /api-user/v1/{userSlug}/followers?limit=20. getByUrl is passed by reference together
        // with baseApiUrl.
        return userListRequestWrapper(
            baseApiUrl,
            rxHelper,
            service::getByUrl,
            service[userSlug, listType.str, limit]
        ).doOnError { logger.error("failed to get followers: {}", it.message, it) }
    }

    fun isFollowing(myUserSlug: String, theirUserSlug: String): Single<Boolean> {
        // Any failure of the check, HTTP errors included, resumes with "false" before
        // rxHelper.mapSingle runs. The result is therefore true only when the body is exactly
        // "true". The explicit Function selects the lambda overload of onErrorResumeNext.
        return retrofit
            .create(Service::class.java)
            .following(myUserSlug, theirUserSlug)
            .onErrorResumeNext(Function { Single.just("false") })
            .compose(rxHelper.mapSingle { it == "true" })
    }

    interface Service {
        /** Follow user
         */
        @PUT("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}")
        fun follow(
            @Path("myUserSlug") myUserSlug: String,
            @Path("theirUserSlug") theirUserSlug: String,
            @Body body: Any
        ): Completable

        /** Check if user is following another user
         */
        @GET("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}")
        fun following(
            @Path("myUserSlug") myUserSlug: String,
            @Path("theirUserSlug") theirUserSlug: String
        ): Single<String>

        /** Get the followed users or the followers of a user by user slug
         */
        @GET("/api-user/v1/{userSlug}/{listType}")
        operator fun get(
            @Path("userSlug") userSlug: String,
            @Path("listType") listType: String,
            @Query("limit") limit: Int
        ): Single<UserListApiResponse>

        @GET
        fun getByUrl(
            @Url url: String
        ): Single<UserListApiResponse>

        /** Unfollow user
         */
        @DELETE("/api-user/v1/{myUserSlug}/follow/{theirUserSlug}")
        fun unfollow(
            @Path("myUserSlug") myUserSlug: String,
            @Path("theirUserSlug") theirUserSlug: String
        ): Completable
    }
}

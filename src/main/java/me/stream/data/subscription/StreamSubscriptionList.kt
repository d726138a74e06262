/*
 * Loads a user's subscriptions from the subscribe API through Retrofit and turns the raw response
 * shapes into StreamSubscription objects. get calls the full or status-filtered endpoint, then
 * wrap maps each page into an ItemsAndNextPageSingle. That value holds every item collected so far
 * plus a Single for the following page, which makeNextPage builds from the response's next link.
 * getSpecificActiveOnly fetches one subscribed user and turns a 404 into an empty Maybe. Users
 * missing links, interactions, subscribe data or a public id are skipped when lists are mapped.
 */
package me.stream.data.subscription

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.common.Link
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.internal.ApiErrorFuncSingle
import me.stream.data.search.raw.Stream
import me.stream.data.util.RxHelper

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * baseApiUrl is used to shorten absolute next-page links and is passed on when building the search
 * User.
 */
class StreamSubscriptionList @Inject constructor(
    @Named("RETROFIT_DEFAULT_COOKIE_HACK")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    @Named("baseApiUrl")
    private val baseApiUrl: String
) {
  /**
   * Retrofit builds an implementation of this interface on each call through retrofit.create.
   */
  internal interface Service {
    @GET("/api-subscribe/v1/users/{myUserPublicId}/subscriptions")
    fun get(@Path("myUserPublicId") publicId: String): Single<ApiResponse>

    /**
     * Sends the Boolean as the status query value, and get only passes true here.
     */
    @GET("/api-subscribe/v1/users/{myUserPublicId}/subscriptions")
    fun getByStatus(
        @Path("myUserPublicId") publicId: String,
        @Query("status") activeOnly: Boolean
    ): Single<ApiResponse>

    /**
     * Returns one user entry instead of the list wrapper, so it is mapped with
     * createFromResponseSingle directly.
     */
    @GET("/api-subscribe/v1/users/{myUserPublicId}/subscriptions/{theirUserPublicId}")
    fun getSingle(@Path("myUserPublicId") publicId: String, @Path("theirUserPublicId") theirUserPublicId : String): Single<ApiResponse.Embedded.User>

    /**
     * A relative path given here is resolved against the Retrofit base URL, and makeNextPage
     * relies on this.
     */
    @GET
    fun getByUrl(@Url path: String): Single<ApiResponse>
  }

  /**
   * Errors first pass through ApiErrorFuncSingle. A user lacking required fields fails with an
   * ApiRequestException carrying 500, and a 404 completes empty.
   */
  fun getSpecificActiveOnly(myUserPublicId: String, theirUserPublicId: String): Maybe<StreamSubscription> {
    return retrofit.create(Service::class.java).getSingle(myUserPublicId, theirUserPublicId)
        .onErrorResumeNext(ApiErrorFuncSingle())
        .map(Function{ createFromResponseSingle(it) ?: throw ApiRequestException("api response missing some value", 500)})
        .toMaybe()
        .onErrorResumeNext(Function{
          // This runs after the conversion to Maybe, so a 404 from any earlier step becomes
          // Maybe.empty() and every other error is passed on.
          if(it.isHttpExceptionCode(404)) Maybe.empty()
          else Maybe.error(it)
        })
  }

  /**
   * Paging starts from an empty accumulated list and passes the same service to every later page.
   */
  fun get(myUserPublicId: String, activeOnly: Boolean): Single<ItemsAndNextPageSingle<StreamSubscription>> {
    val service = retrofit.create(Service::class.java)

    return if(activeOnly) {
      service.getByStatus(myUserPublicId, true).wrap(
          myUserPublicId, listOf(), service)
    } else {
      service.get(myUserPublicId).wrap(
          myUserPublicId, listOf(), service)
    }
  }

  private fun Single<ApiResponse>.wrap(
      myUserPublicId: String,
      current: List<StreamSubscription>,
      service: Service
  ): Single<ItemsAndNextPageSingle<StreamSubscription>> {
    return compose(rxHelper.mapSingle { apiResponse ->
      val next = current + createFromResponse(apiResponse)
      ItemsAndNextPageSingle(
          next,
          makeNextPage(
              myUserPublicId,
              apiResponse,
              next,
              service
          )
      )
    })
  }

  /**
   * Returns null when there is no next link or it reduces to a blank string, and that null ends
   * paging.
   */
  private fun makeNextPage(
      myUserPublicId: String,
      apiResponse: ApiResponse,
      current: List<StreamSubscription>,
      service: Service
  ): Single<ItemsAndNextPageSingle<StreamSubscription>>? {
    return apiResponse._links?.next?.href
        ?.let { _nextPageUrl: String ->
          // next-page links are made relative to the base api url
          when {
            // A leading slash is removed so the path resolves relative to the base URL, e.g.
            // "/api-subscribe/v1/x?page=2" becomes "api-subscribe/v1/x?page=2".
            _nextPageUrl.startsWith("/") ->
              "^/".toRegex().replace(_nextPageUrl, "")
            else -> {
              apiResponse._links?.next?.href
                  ?.replace(baseApiUrl + "/", "")
            }
          }.let { nextPageUrl -> if (nextPageUrl == null || nextPageUrl.isBlank()) null else nextPageUrl }
        }
        ?.let { nextPageUrl: String ->
          service.getByUrl(nextPageUrl)
              .wrap(myUserPublicId, current, service)
        }
  }

  /**
   * A response without _embedded or users gives an empty list rather than an error.
   */
  private fun createFromResponse(response: ApiResponse): List<StreamSubscription> {
    val apiUsers: List<ApiResponse.Embedded.User> = response._embedded?.users ?: listOf()
    return apiUsers.mapNotNull { createFromResponseSingle(it) }
  }

  /**
   * Returns null when any of the four required parts is missing, so createFromResponse drops that
   * entry.
   */
  private fun createFromResponseSingle(apiUser: ApiResponse.Embedded.User) : StreamSubscription? {
    val links = apiUser._links ?: return null
    val interactions = apiUser.interactions ?: return null
    val subscribe: ApiResponse.Embedded.User.SubscribeText = apiUser.subscribe ?: return null
    val userPublicId = apiUser.userPublicId ?: return null
    // The avatar falls back to fallbackAvatar, recurring counts only when it equals 1, and a null
    // coinAmount becomes 0. A null paymentMethod counts as "credit", so only "coins" sets the
    // coins flag.
    return StreamSubscription(
        apiUser.slug,
        apiUser.username,
        apiUser.displayName,
        userPublicId,
        (links.avatar ?: links.fallbackAvatar)?.href,
        me.stream.data.search.User.createFromStreamSubscriptionListApi(apiUser, baseApiUrl),
        links.subscribeRecurring,
        interactions.recurring == 1,
        subscribe.amount,
        subscribe.coinAmount ?: 0,
        (subscribe.paymentMethod ?: "credit") == "coins",
        subscribe.approximateRecurDate,
        subscribe.recurText,
        subscribe.buttonText,
        subscribe.subbedSince,
        interactions.subGift
    )
  }

  /**
   * Every field is a mutable nullable holder for the JSON body, so the mapping code null-checks
   * each part it needs.
   */
  internal class ApiResponse {
    class Embedded {
      var users: List<User>? = null

      class User {
        class Links {
          var avatar : Link? = null
          var fallbackAvatar : Link? = null
          var subscribeRecurring : Link? = null
        }

        var _links: Links? = null

        var userPublicId: String? = null
        var slug: String? = null
        var username: String? = null
        var displayName: String? = null
        val streams: List<Stream>? = null

        class Interactions {
          var following = false
          var subGift = false
          var recurring = 0 // numeric value-like boolean
        }

        var interactions: Interactions? = null

        class SubscribeText {
          var paymentMethod: String? = null // e.g. credit, coins
          var amount: String? = null
          /**
           * The 0 default holds only when the field is absent. An explicit null still arrives as
           * null and is mapped to 0 later.
           */
          var coinAmount: Int? = 0
          var approximateRecurDate: String? = null
          var recurText: String? = null
          var buttonText: String? = null
          var subbedSince: String? = null
        }

        var subscribe: SubscribeText? = null
      }
    }

    class Links {
      /**
       * Its href drives paging in makeNextPage, and a missing link means this is the last page.
       */
      var next: Link? = null
    }

    var _embedded: Embedded? = null
    var _links: Links? = null
  }

}

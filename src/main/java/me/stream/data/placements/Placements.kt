/*
 * Fetches sticker placements for a user from the stickers API, pages through them, lists the
 * stickers that can be bought, and places a new one. Each public method creates a Retrofit
 * Service, calls one endpoint, and maps the raw Api* classes into PlacementItem or
 * PurchasableSticker through rxHelper.mapSingle. Each method then logs failures in doOnError,
 * which does not stop the error from reaching the subscriber. Placement pages go through wrap,
 * which turns each response's next link into a lazy Single for the following page.
 */
package me.stream.data.placements

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class Placements @Inject constructor (
    @Named("retrofitDefault")
    private val retrofit: Retrofit,
    @Named("baseApiUrl")
    private val baseApiUrl: String,
    private val rxHelper: RxHelper
) {

    private val logger: Logger = LoggerFactory.getLogger(Placements::class.java)

    /**
     * currentTimeMillis is sent as the newerThan query value, and the first page goes through wrap
     * with the same Service so later pages reuse it.
     */
    fun get (
        targetUserPublicId: String,
        currentTimeMillis: Long
    ): Single<ItemsAndNextPageSingle<PlacementItem>> {

        val service = retrofit.create(Service::class.java)
        return wrap(service.get(targetUserPublicId, currentTimeMillis), service)
    }

    fun getPurchasableStickers(
        targetUserPublicId: String
    ): Single<List<PurchasableSticker>> {
        val apiService = retrofit.create(Service::class.java)
        return apiService
            .getPurchasableStickers(targetUserPublicId)
            .compose(rxHelper.mapSingle { apiStickers ->
                apiStickers
                    .mapNotNull { apiSticker ->
                        val publicId = apiSticker.publicId
                        val name = apiSticker.name
                        val url = apiSticker.url
                        // An entry missing any of publicId, name or url, or holding only blanks
                        // there, is dropped, so the list can be shorter than the response or
                        // empty.
                        if (publicId.isNullOrBlank() || name.isNullOrBlank() || url.isNullOrBlank())
                            null
                        else
                            PurchasableSticker(
                                publicId,
                                name,
                                url,
                                apiSticker.price,
                                apiSticker.duration)
                    }
            })
            .doOnError { logger.error("failed to get purchasable stickers", it) }
    }

    fun post(
        myUserPublicId: String,
        targetUserPublicId: String,
        stickerId: String,
        x: Float,
        y: Float
    ): Single<PlacementItem> {

        // The caller's own id goes into the URL path, while the target user goes in the body as
        // recipient, next to the sticker id and its x and y.
        val payload = PostPayload(targetUserPublicId, stickerId, x, y)

        val apiService = retrofit.create(Service::class.java)
        // If translateItem cannot turn the reply into a Sticker, the mapping throws
        // ApiRequestException instead of yielding null.
        return apiService
            .post(myUserPublicId, payload)
            .compose(rxHelper.mapSingle { apiItem ->
                translateItem(apiItem) ?:
                    throw ApiRequestException("could not figure out the type of " +
                        "item we received in response to a post")
            })
            .doOnError { logger.error("failed to buy and place a sticker", it) }
    }

    /**
     * Maps one page into its items plus a Single for the next page, calling itself for that page
     * so the caller can follow nextPage until it is null.
     */
    private fun wrap(
        apiResponse: Single<ApiResponse>,
        apiService: Service
    ): Single<ItemsAndNextPageSingle<PlacementItem>> {

        return apiResponse
            .compose(rxHelper.mapSingle { apiResponse ->

                // pagination
                fun getNextPageSingle(): Single<ItemsAndNextPageSingle<PlacementItem>>? {
                    val next = apiResponse._links
                    val nextUrl_full = next?.next?.href
                    // Removes the base API URL and its slash from the absolute next href, so
                    // getByUrl gets a path relative to that base.
                    val nexUrl = nextUrl_full?.replace("$baseApiUrl/", "")
                    // A missing, empty or blank next link ends the chain with null; otherwise
                    // Single.defer waits until someone subscribes before it builds the getByUrl
                    // call.
                    return if (nexUrl.isNullOrBlank()) null else wrap(
                        Single.defer {apiService.getByUrl(nexUrl) },
                        apiService)
                }

                // Placements that translateItem rejects are left out, so a page may carry fewer
                // items than the response, or none, and still point to a next page.
                ItemsAndNextPageSingle (
                    items = apiResponse.placements.mapNotNull { translateItem(it) },
                    nextPage = getNextPageSingle()
                )
            })
            .doOnError { logger.error("failed to get placements", it) }
    }

    /**
     * Builds a Sticker only when the item has an id, a sticker with a url, and a position. The
     * buyer is optional and supplies only buyerUsername. Anything else gives null, which wrap
     * drops and post turns into an error.
     */
    private fun translateItem(apiItem: ApiResponseItem): PlacementItem? {
        val apiSticker = apiItem.sticker
        val apiPosition = apiItem.position
        val apiBuyer = apiItem.buyer
        val svgUrl = apiSticker?.url
        val targetUserPublicId = apiItem.id

        return when {
            targetUserPublicId == null || apiSticker == null || apiPosition == null || svgUrl == null ->
                null
            else -> Sticker(
                id = targetUserPublicId,
                x = apiPosition.x,
                y = apiPosition.y,
                svgUrl = svgUrl,
                durationSeconds = apiSticker.duration,
                buyerUsername = apiBuyer?.username
            )
        }
    }

    /**
     * get and post share one path and differ only by HTTP method, while getByUrl follows the next
     * links the server returns.
     */
    interface Service {
        @GET("/api-stickers/v1/users/{targetUserPublicId}/stickers/placements")
        fun get (
            @Path("targetUserPublicId") targetUserPublicId: String,
            @Query ("newerThan") newerThan: Long
        ): Single<ApiResponse>

        @GET
        fun getByUrl(@Url url: String): Single<ApiResponse>

        @GET("/api-stickers/v1/users/{targetUserPublicId}/stickers")
        fun getPurchasableStickers(
            @Path("targetUserPublicId") targetUserPublicId: String
        ): Single<List<ApiPurchasableSticker>>

        @POST("/api-stickers/v1/users/{targetUserPublicId}/stickers/placements")
        fun post (@Path("targetUserPublicId") targetUserPublicId: String, @Body payload: PostPayload): Single<ApiResponseItem>
    }

    class ApiResponse {
        /**
         * Starts as an empty list rather than null, so wrap can map it without a null check.
         */
        val placements: List<ApiResponseItem> = emptyList()
        var _links: ApiLinks? = null
    }

    class ApiResponseItem {
        val id: String? = null
        var sticker: ApiSticker? = null
        var position: ApiResponseItemPosition? = null
        var buyer: ApiResponseItemBuyer? = null
    }

    // Where the item stands on the screen; items without a position are dropped
    class ApiResponseItemPosition {
        var x: Float = 0.5f
        val y: Float = 0.5f
    }

    class ApiResponseItemBuyer {
        var username: String? = null
    }

    class ApiSticker {
        var url: String? = null
        /**
         * Starts at 3 and ends up as the built Sticker's durationSeconds.
         */
        var duration: Int = 3
    }

    class ApiPurchasableSticker {
        var publicId: String? = null
        var name: String? = null
        var url: String? = null
        /**
         * price and duration start at 0 and 3 and pass into PurchasableSticker unchecked.
         */
        var price: Int = 0
        var duration: Int = 3
    }

    class ApiLinks {
        var next: ApiLink? = null
    }

    class ApiLink {
        var href: String? = null
    }

    /**
     * The request body for post; recipient carries the target user's public id.
     */
    data class PostPayload (
        val recipient: String,
        val stickerId: String,
        val x: Float,
        val y: Float
    )
}

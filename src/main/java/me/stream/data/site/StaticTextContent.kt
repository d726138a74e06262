/*
 * Fetches one static content entry by id through a Retrofit service and maps the wire Api object
 * to an immutable Item using RxHelper.mapSingle.
 */
package me.stream.data.site

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class StaticTextContent @Inject constructor(
    @param:Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    /**
     * Creates the Retrofit service on every call and passes 404 to mapSingle alongside the mapping
     * lambda.
     */
    fun get(id: String): Single<Item> {
        return retrofit
            .create(Service::class.java)
            .get(id)
            .compose(rxHelper.mapSingle({
                // Item.content comes from rawContent, not Api.content; a null body becomes an
                // empty string and a null type becomes text/markdown.
                Item(
                    id,
                    it.rawContent ?: "",
                    it.payloadContentType ?: "text/markdown"
                )
            }, *intArrayOf(404)))
    }

    interface Service {
        @GET("/api-web/v1/static-content/{id}")
        operator fun get(@Path("id") id: String): Single<Api>
    }

    class Api {
        var id: String? = null
        var content: String? = null
        var payloadContentType: String? = null
        var rawContent: String? = null
    }

    data class Item(val id: String, val content: String, val contentType: String)
}

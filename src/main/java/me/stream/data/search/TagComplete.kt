/*
 * Fetches tag autocomplete suggestions: get builds a Retrofit client for the nested Service, calls
 * the tag completion endpoint with the query and limit, and unwraps the nested Api, ApiTags and
 * Embedded response classes into a flat list.
 */
package me.stream.data.search

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.raw.Tag
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class TagComplete @Inject constructor(@Named("retrofitDefault") private val retrofit: Retrofit, private val rxHelper: RxHelper) {
    interface Service {
        @GET("/api-search/v2/complete/tags")
        fun get(@Query("q") query: String, @Query("limit") limit: Int) : Single<Api>
    }

    class Api {
        var tags: ApiTags? = null
    }

    class ApiTags {
        var _embedded: Embedded? = null
    }

    class Embedded {
        var tags: List<Tag> = emptyList()
    }

    fun get(query: String, limit: Int): Single<List<AutocompleteTagItem>> {
        val retrofitService = retrofit.create(Service::class.java)

        // A missing tags or _embedded level yields an empty list, and tags without text are
        // dropped, so the list holds no null entries.
        return retrofitService.get(query, limit).compose(rxHelper.mapSingle { api ->
            api.tags?._embedded?.tags?.mapNotNull { apiTag ->
                apiTag.text?.let { AutocompleteTagItem(it) }
            } ?: emptyList()
        })
    }
}

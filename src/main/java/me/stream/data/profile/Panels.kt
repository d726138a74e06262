/*
 * Fetches a user's profile panels over HTTP and turns them into display-ready Panel values. get
 * builds the Retrofit service and unwraps the embedded panel list, turning a missing list or a 404
 * into an empty list. It then sorts by sortOrder and converts each entry with makePanel inside
 * rxHelper.mapSingle, and logs any error that remains. makePanel renders markdown contents in the
 * given colours. Api, ApiEmbedded and ApiPanel mirror the response body.
 */
package me.stream.data.profile

import io.reactivex.Single
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.MarkdownToSpannable
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class Panels @Inject constructor(
    @param:Named("retrofitDefault")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    private val markdownToSpannable: MarkdownToSpannable
) {
    private val logger = LoggerFactory.getLogger(javaClass)

    operator fun get(userPublicId: String, textColor: Int, linkColor: Int): Single<List<Panel>> {
        val apiService = retrofit.create(Service::class.java)

        return apiService.get(userPublicId)
            .map {
                // A body without _embedded or without panels yields an empty list rather than an
                // error.
                it._embedded?.panels ?: emptyList()
            }
            .onErrorResumeNext { throwable ->
                // a 404 is treated as having no panels
                if (throwable.isHttpExceptionCode(404)) {
                    Single.just(emptyList())
                } else {
                    // Any other failure, including other HTTP codes, is passed on and reaches the
                    // error log below.
                    Single.error(throwable)
                }
            }
            .compose(
                rxHelper.mapSingle { list ->
                    list
                        .sortedBy { it.sortOrder }
                        .map { makePanel(it, textColor, linkColor) }
                }
            )
            .doOnError { e ->
                logger.error("failed to fetch panels: {}", e.message, e)
            }
    }

    interface Service {

        @GET("/api-panel/v1/users/{userPublicId}/panels")
        fun get(@Path("userPublicId") userPublicId: String): Single<Api>

    }

    internal fun makePanel(api: ApiPanel, textColor: Int, linkColor: Int): Panel {
        // Null, empty or whitespace-only contents skip markdown conversion, so the Panel gets null
        // contents.
        if (api.contents.isNullOrBlank()) {
            return Panel(api.title, api.imageTargetHref, api.imageHref, null)
        }
        val converted = markdownToSpannable.convert(api.contents.toString(), textColor, linkColor, "")
        return Panel(api.title, api.imageTargetHref, api.imageHref, converted)
    }

    class Api {
        var _embedded: ApiEmbedded? = null
    }

    class ApiEmbedded {
        var panels: List<ApiPanel>? = null
    }

    class ApiPanel {
        /**
         * Defaults to 0 when absent. Because sortedBy is stable, panels with equal orders keep the
         * order they had in the response.
         */
        var sortOrder: Int = 0
        var title: String? = null
        var imageHref: String? = null
        var imageTargetHref: String? = null
        var contents: String? = null
    }

}

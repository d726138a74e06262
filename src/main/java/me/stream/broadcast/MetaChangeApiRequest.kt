/*
 * Wraps the stream metadata endpoints: each public method builds a Retrofit Service from the
 * injected instance, makes one request and passes the result through an RxHelper transformer
 * before returning it. Reads use the v2 GET endpoint and are copied from ApiMeta into Meta. Each
 * write is a PUT to the same v1 path and carries only the fields it changes.
 */
package me.stream.broadcast

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.search.Topic
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import javax.inject.Inject
import javax.inject.Named

class MetaChangeApiRequest @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    fun setStreamTitle(title: String) = retrofit.create(Service::class.java)
        .setStreamTitle(title)
        .compose(rxHelper.completable())

    /**
     * Topics are sent by id only, so the body holds the title plus a list of id strings, and an
     * empty topic list gives an empty topics list in the body.
     */
    fun setStreamTitleAndTopics(title: String, topics: List<Topic>) =
        retrofit.create(Service::class.java)
            .setStreamTitleAndTopics(ApiTitleAndTopics(title, topics.map { it.id }))
            .compose(rxHelper.completable())

    /**
     * The body is a one-entry map, so only the archive key is sent.
     */
    fun toggleArchive(enable: Boolean) = retrofit.create(Service::class.java)
        .toggleArchive(mapOf("archive" to enable))
        .compose(rxHelper.completable())

    fun getMeta(): Single<Meta> = retrofit.create(Service::class.java)
        .getMeta()
        .compose(rxHelper.mapSingle {
            Meta(it.archive, it.notifyFollowers, it.followersLastNotified)
        })

    fun toggleNotifyFollowers(enable: Boolean, followersLastNotified: String) =
        retrofit.create(Service::class.java)
            .toggleNotifyFollowers(ApiNotifyFollowersChange(enable, followersLastNotified))
            .compose(rxHelper.completable())

    interface Service {
        @GET("/api-live/v2/me/meta")
        fun getMeta(): Single<ApiMeta>

        // Unlike the other writes, the title goes as a form field rather than as a body object run
        // through the Retrofit converter.
        @FormUrlEncoded
        @PUT("/api-live/v1/me/meta")
        fun setStreamTitle(@Field("title") title: String): Completable

        @PUT("/api-live/v1/me/meta")
        fun setStreamTitleAndTopics(@Body body: ApiTitleAndTopics): Completable

        @PUT("/api-live/v1/me/meta")
        fun toggleArchive(@Body args: Map<String, Boolean>): Completable

        @PUT("/api-live/v1/me/meta")
        fun toggleNotifyFollowers(@Body body: ApiNotifyFollowersChange): Completable
    }

    /**
     * The fields have defaults, and getMeta copies all three into Meta.
     */
    class ApiMeta {
        var archive: Boolean = false
        var notifyFollowers: Boolean = false
        var followersLastNotified: String = ""
    }

    data class ApiNotifyFollowersChange(
        val notifyFollowers: Boolean,
        val followersLastNotified: String
    )

    data class ApiTitleAndTopics(
        val title: String,
        val topics: List<String>
    )

}

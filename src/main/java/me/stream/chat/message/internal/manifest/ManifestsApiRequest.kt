/*
 * Loads the parser manifests for a room and manifest version, then converts each raw manifest into
 * a Manifest with typed sections for actor, emoticons, mentions, tags, links and original room.
 * Any failure in the request or in the conversion reaches the caller as an ApiRequestException.
 */
package me.stream.chat.message.internal.manifest

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal class ManifestsApiRequest @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    companion object {
        /**
         * Every manifest must contain actor (with avatar and badges), emoticons (with
         * urlTemplate), mentions, tags, links and originalRoom (with urlTemplate), each with
         * nestedItems. If any of them is missing, the !! operator throws a NullPointerException. A
         * null manifests map yields an empty map, while the other top-level fields pass through
         * unchanged.
         */
        internal fun makeManifests(apiManifests: ApiManifests): Manifests {
            val manifests = HashMap<String, Manifest>()

            apiManifests.manifests?.let {
                it.entries.forEach { (key, nodes) ->
                    manifests[key] = Manifest(
                        nodes,
                        Actor(
                            nodes["actor"]!!.nestedItems!!,
                            UrlTemplate(nodes["actor"]!!.nestedItems!!["avatar"]!!.nestedItems!!),
                            UrlTemplate(nodes["actor"]!!.nestedItems!!["badges"]!!.nestedItems!!)
                        ),
                        Emoticon(
                            nodes["emoticons"]!!.nestedItems!!,
                            UrlTemplate(nodes["emoticons"]!!.nestedItems!!["urlTemplate"]!!.nestedItems!!)
                        ),
                        Mention(nodes["mentions"]!!.nestedItems!!),
                        Tag(nodes["tags"]!!.nestedItems!!),
                        Link(nodes["links"]!!.nestedItems!!),
                        OriginalRoom(
                            nodes["originalRoom"]!!.nestedItems!!,
                            UrlTemplate(nodes["originalRoom"]!!.nestedItems!!["urlTemplate"]!!.nestedItems!!)
                        )
                    )
                }
            }

            return Manifests(
                apiManifests.sayManifestVersion,
                apiManifests.urlTemplates,
                apiManifests.urlTemplateTypes,
                manifests
            )
        }
    }

    interface Service {
        @GET("/api-parser/v1/rooms/{room}/manifests")
        fun get(@Path("room") room: String, @Query("sayManifestVersion") version: String): Single<ApiManifests>
    }

    internal fun get(room: String, version: String): Single<Manifests> {
        // The first handler wraps request errors. The second wraps conversion errors as missing
        // values but rethrows already-wrapped errors, so a request failure keeps its own message.
        return retrofit.create(Service::class.java).get(room, version)
            .onErrorResumeNext { Single.error(ApiRequestException("failed to get manifest for $room $version")) }
            .compose(rxHelper.mapSingle { makeManifests(it) })
            .onErrorResumeNext { t -> if (t is ApiRequestException) Single.error(t) else Single.error(ApiRequestException("manifest was missing necessary values", t)) }
    }
}

/*
 * Turns a stream or archive screen request into a polling stream of Playable objects.
 * monitorForStreamScreen picks the channel poll that matches the request, then pairs each polled
 * item with its HLS variant list from getVariantWrapperList. getVariantWrapperList keeps a
 * one-entry cache keyed by the (hlsUrl, manifest) pair, so successive polls for the same URLs
 * share one cached fetch instead of requesting the master playlist again. addSource can append an
 * origin variant taken from the manifest. When fetching variants fails, the result is a shorter or
 * empty list rather than an error.
 */
package me.stream.screen.stream

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import kotlin.concurrent.withLock
import me.stream.data.util.pairF
import me.stream.model.stream.StreamAIWManifest
import me.stream.player.VariantWrapper
import me.stream.player2.MasterPlaylist
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.player2.wrapVariantsWithMasterAndAudioOnly
import me.stream.uidata.channel.Channel
import me.stream.uidata.channel.ChannelDataArchive
import me.stream.uidata.channel.ChannelDataError
import me.stream.uidata.channel.ChannelDataStream

class PlayableObservableProvider @Inject constructor(
    private val channel: Channel,
    private val masterPlaylist: MasterPlaylist,
    private val streamAIWManifest: StreamAIWManifest
) {

    private val lock: Lock = ReentrantLock()
    /**
     * One-entry cache holding the (hlsUrl, manifest) key and the cached flowable built for it; it
     * is replaced whenever a different key is requested.
     */
    private var lastVariantWrapperFlowable: Pair<Pair<String?, String?>, Flowable<List<VariantWrapper>>>? = null

    fun monitorForStreamScreen(state: StreamScreenRequestState, intervalMS: Long): Flowable<Playable> {
        val flowable = when (state) {
            is StreamScreenRequestState.Stream -> {
                val userSlug = state.userSlug
                val clientSlug = state.clientSlug
                val multiStreamPublicId = state.multiStreamPublicId

                // With both a user slug and a multistream id, that user's stream inside the
                // multistream is monitored; with only the id, its first active stream; with only a
                // user slug, that user's own stream; with neither, the flowable fails at once.
                when {
                    multiStreamPublicId == null && userSlug != null -> {
                        channel.monitorStream(userSlug, clientSlug, intervalMS)
                    }
                    multiStreamPublicId != null && userSlug != null -> {
                        channel.monitorSpecificStreamInMultiStream(userSlug, clientSlug, multiStreamPublicId, intervalMS)
                    }
                    multiStreamPublicId != null -> {
                        channel.monitorFirstActiveStreamInMultistream(multiStreamPublicId, intervalMS)
                    }
                    else -> {
                        Flowable.error(IllegalArgumentException("unknown how to deal with $userSlug/$clientSlug/$multiStreamPublicId"))
                    }
                }
            }
            is StreamScreenRequestState.Archive -> {
                channel.monitorArchive(state.urlId, intervalMS)
            }
        }

        return flowable.flatMap { data ->
            when (data) {
                is ChannelDataStream -> {
                    // The variant flowable emits a single list, so zip yields exactly one (data,
                    // variants) pair per polled item.
                    Flowable.zip(
                        Flowable.just(data),
                        getVariantWrapperList(data.stream.hlsUrl, data.stream.manifest),
                        pairF()
                    )
                }
                is ChannelDataArchive -> {
                    Flowable.zip(
                        Flowable.just(data),
                        getVariantWrapperList(data.archive.masterHlsUrl, null),
                        pairF()
                    )
                }
                is ChannelDataError -> {
                    Flowable.error(data.cause)
                }
            }
        }.map { (data, variants) ->
            when (state) {
                is StreamScreenRequestState.Stream -> {
                    PlayableStream(data as ChannelDataStream, variants)
                }
                is StreamScreenRequestState.Archive -> {
                    PlayableArchive(data as ChannelDataArchive, variants)
                }
            }
        }
    }

    private fun addSource(
        manifest: String?,
        variantWrapper: List<VariantWrapper>
    ): Single<List<VariantWrapper>> {
        return if (manifest == null) {
            Single.just(variantWrapper)
        } else {
            // On success the origin variant is appended after the wrapped variants; any failure
            // falls back to the list without it.
            streamAIWManifest.getOriginVariant(manifest)
                .map { variantWrapper + it }
                .onErrorResumeNext {
                    Single.just(variantWrapper)
                }
        }
    }

    private fun getVariantWrapperList(hlsUrl: String?, manifest: String?): Flowable<List<VariantWrapper>> {

        val p = Pair(hlsUrl, manifest)

        // The check and the replacement both happen under the lock, so concurrent callers see one
        // consistent cache entry.
        lock.withLock {
            if (lastVariantWrapperFlowable?.first == p) {
                return lastVariantWrapperFlowable!!.second
            } else {

                // cache() lets later subscribers with the same key replay the first result instead
                // of fetching again.
                val flowable = (
                        if (hlsUrl == null) {
                            Flowable.just(emptyList<VariantWrapper>())
                        } else {
                            masterPlaylist.getVariants(hlsUrl)
                                .flatMap { Single.just(wrapVariantsWithMasterAndAudioOnly(hlsUrl, it)) }
                                .flatMap { addSource(manifest, it) }
                                .onErrorResumeNext { Single.just(emptyList()) }
                                .toFlowable()
                        }
                        )
                    .cache()

                lastVariantWrapperFlowable = Pair(p, flowable)

                return flowable
            }
        }

    }
}

package me.stream.uidata.channel

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.FollowManager
import me.stream.data.profile.Panel
import me.stream.data.profile.Panels
import me.stream.data.profile.StreamStartTime
import me.stream.data.search.Archive
import me.stream.data.search.Archives
import me.stream.data.search.MultiStream
import me.stream.data.search.Search
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.internal.StreamApiRequest
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF

/**
 * Provides data streams used in the channel UI, including
 * various stream- or multistream-related info that needs to
 * be packaged together.
 */
class Channel @Inject constructor(
    private val streamApiRequest: StreamApiRequest,
    private val panels: Panels,
    private val archives: Archives,
    private val streamStartTime: StreamStartTime,
    private val search: Search,
    private val followManager: FollowManager
) {
    /**
     * Read on each panels fetch, so new colors only affect fetches made after setPanelTextColors
     * and not panels already cached.
     */
    private var panelTextColor = 0
    private var panelLinkColor = 0

    companion object {
        /** Start times further in the past than this many seconds are treated as unset. */
        const val STREAM_START_TIME_TOO_FAR_PAST_THRESHOLD_S = 900 // 15m
    }

    /**
     * Monitors a single channel with no multistream attached.
     */
    fun monitorStream(userSlug: String, clientSlug: String, intervalMS: Long): Flowable<out ChannelData> {
        return monitorStream(userSlug, clientSlug, intervalMS, null)
    }

    fun monitorFirstActiveStreamInMultistream(multiStreamPublicId: String, intervalMS: Long): Flowable<out ChannelData> {
        return Flowable.defer {
            // defer() so we recreate the top-level request on subscribe/repeat.
            streamApiRequest.multiStream(multiStreamPublicId)
                .flatMapPublisher<ChannelData> { multiStream ->
                    // find "active" stream
                    val stream = multiStream.streams.firstOrNull { it.isActive } ?: multiStream.streams.firstOrNull()

                    // Only null when the multistream has no streams; otherwise an active stream is
                    // preferred, then the first one.
                    if (stream == null) {
                        Flowable.error(ApiRequestException("no suitable stream found", 404))
                    } else {
                        // The chosen stream is fixed for this subscription; later polls refetch
                        // the multistream but keep following this user and client even if another
                        // stream becomes active, and end with a 404 error if it leaves.
                        monitorStream(stream.userSlug, stream.clientSlug, intervalMS, multiStreamPublicId)
                    }
                }
                .onErrorResumeNext { error: Throwable ->
                    Flowable.just(ChannelDataError(error.toUserFacingString(), error))
                }
        }
    }

    fun monitorSpecificStreamInMultiStream(
        userSlug: String,
        clientSlug: String,
        multiStreamPublicId: String,
        intervalMS: Long
    ): Flowable<out ChannelData> {
        return monitorStream(userSlug, clientSlug, intervalMS, multiStreamPublicId)
    }

    fun monitorArchive(urlId: String, intervalMS: Long): Flowable<out ChannelData> {
        // The archive's metadata never changes, so just fetch it once and
        // use that each repeat. If we fail to fetch it initially, though,
        // we've got no data for this archive.
        val archiveBS = BehaviorSubject.create<Archive>()

        // Panels and stream start time fall back to their cached values when a fetch fails.
        val panelsBS = BehaviorSubject.createDefault<List<Panel>>(listOf())
        val streamStartTimeBS = BehaviorSubject.createDefault<Date>(Date(0))

        val archiveSingle = Single.defer<Archive> {
            // The archive is fetched until one request succeeds, then reused on every round.
            if (archiveBS.hasValue()) {
                archiveBS.firstOrError()
            } else {
                archives.getSingle(urlId).doOnSuccess {
                    archiveBS.onNext(it)
                }.onErrorResumeNext {
                    if (archiveBS.hasValue()) Single.just(archiveBS.value) else Single.error(it)
                }
            }
        }

        // panels and stream start time each use a BehaviorSubject to cache on network error
        var panelsResultSuccessfullyReceived = false
        fun panelsWithCache(userPublicId: String): Single<List<Panel>> {
            // if we've ever received a panels result yet, return the cached value.
            return Single.defer {
                if (panelsResultSuccessfullyReceived) {
                    Single.just(panelsBS.value)
                } else {
                    panels.get(userPublicId, panelTextColor, panelLinkColor).doOnSuccess {
                        panelsBS.onNext(it)
                        panelsResultSuccessfullyReceived = true
                    }.onErrorResumeNext {
                        // Before any success the subject still holds its empty default, so a
                        // failed fetch yields an empty list rather than an error.
                        panelsBS.first(listOf())
                    }
                }
            }
        }

        // stream start time is fetched each time, falling back to the last value on error.
        fun streamStartTimeWithCache(userPublicId: String): Single<Date> {
            return Single.defer {
                streamStartTime.get(userPublicId).doOnSuccess {
                    streamStartTimeBS.onNext(it)
                }.onErrorResumeNext {
                    // The subject always has a value, Date(0) by default, so this fallback never
                    // errors.
                    streamStartTimeBS.firstOrError()
                }
            }
        }

        // Any error that reaches the end is turned into one ChannelDataError, after which the
        // Flowable completes and no further rounds run.
        return archiveSingle.flatMap { archive ->
            Single.zip(
                Single.just(archive),
                panelsWithCache(archive.userPublicId),
                streamStartTimeWithCache(archive.userPublicId),
                tripleF()
            )
        }.map<ChannelData> {
            ChannelDataArchive(it.first, it.second, it.third)
        }
        .subscribeOn(Schedulers.computation())
        .toFlowable()
        .repeatWhen { handler ->
            handler.flatMap {
                // The wait starts after each round completes, so rounds are intervalMS apart plus
                // fetch time.
                Flowable.timer(intervalMS, TimeUnit.MILLISECONDS, Schedulers.computation())
            }
        }
        .onErrorResumeNext { error: Throwable ->
            Flowable.just(ChannelDataError(error.toUserFacingString(), error))
        }
    }

    /**
     * Takes effect on the next panels fetch; cached panels are not refetched.
     */
    fun setPanelTextColors(textColor: Int, linkColor: Int) {
        this.panelTextColor = textColor
        this.panelLinkColor = linkColor
    }

    /**
     * All caches and flags below are created once per call and shared by every repeat, and by
     * every subscriber of the returned Flowable, so a repeat reuses what earlier rounds fetched.
     */
    private fun monitorStream(
        userSlug: String,
        clientSlug: String,
        intervalMS: Long,
        multiStreamPublicId: String?
    ): Flowable<out ChannelData> {
        // channel metadata is refreshed on every repeat. if we are unable to refresh it,
        // we'll use the last one we've got, because that's all we've got.
        val streamBS = BehaviorSubject.create<Pair<Stream, MultiStream?>>()

        // panels are fetched until one request succeeds, then the cached value is reused.
        // if we are unable to fetch them, we'll use the last one we've got, because that's all
        // we've got.
        val panelsBS = BehaviorSubject.createDefault<List<Panel>>(listOf())

        // whether user has archives or not.
        val userHasArchivesBS = BehaviorSubject.createDefault<Boolean>(false)

        // stream start time. initializes to "0" (behavior subject); if a fetch fails,
        // we'll use the last one we've got, because that's all we've got.
        val streamStartTimeBS = BehaviorSubject.createDefault<Date>(Date(0))

        // also suggested streams (depends on stream api calls & search)
        val suggestedStreamsBS = BehaviorSubject.create<List<Stream>>()

        // fetch the channel data but cache it for subsequent error if we ask for data we've
        // got. if our request fails... that's ok, we can use what we've got
        // if we've got it, otherwise error at the client side.
        val channelMetadataSingle = Single.defer<Pair<Stream, MultiStream?>> {
            // defer so we recreate the top-level queries on repeat
            if (multiStreamPublicId == null) {
                // Each successful fetch refreshes the follow manager's known follow state for
                // every stream returned.
                streamApiRequest.channel(userSlug, clientSlug).doOnSuccess { stream ->
                    followManager.setKnownFollowState(stream.userSlug, stream.isFollowing)
                }.map { Pair(it, null) }
            } else {
                streamApiRequest.multiStream(multiStreamPublicId).doOnSuccess { multiStream ->
                    multiStream.streams.forEach { s ->
                        followManager.setKnownFollowState(s.userSlug, s.isFollowing)
                    }
                }.map { multiStream ->
                    Pair(
                        multiStream.streams.find { it.userSlug == userSlug && it.clientSlug == clientSlug } ?:
                            throw ApiRequestException(
                                "requested stream not in multistream: $multiStreamPublicId, $userSlug, $clientSlug",
                                404
                            ),
                        multiStream
                    )
                }
            }
        }.doOnSuccess {
            streamBS.onNext(it)
        }.onErrorResumeNext {
            // propagate 403s and 404s, but otherwise reuse what we've got
            if (it is ApiRequestException && (
                it.httpResponseCode == 403 ||
                it.httpResponseCode == 404
            )) {
                Single.error(it)
            } else if (streamBS.hasValue()) {
                Single.just(streamBS.value)
            } else {
                // Only reached when the very first fetch fails, so there is nothing to show.
                Single.error(it)
            }
        }

        // panels wrapped with cache behaviour
        var panelsResultSuccessfullyReceived = false
        fun panelsWithCache(userPublicId: String): Single<List<Panel>> {
            // if we've ever received a panels result yet, return the cached value.
            return Single.defer {
                if (panelsResultSuccessfullyReceived) {
                    Single.just(panelsBS.value)
                } else {
                    panels.get(userPublicId, panelTextColor, panelLinkColor).doOnSuccess {
                        panelsBS.onNext(it)
                        panelsResultSuccessfullyReceived = true
                    }.onErrorResumeNext {
                        // Before any success the subject still holds its empty default, so a
                        // failed fetch yields an empty list rather than an error.
                        panelsBS.first(listOf())
                    }
                }
            }
        }

        // user has archives wrapped with cache behaviour
        var userHasArchivesResultSuccessfullyReceived = false
        // A single deferred Single reused on every round; the flag is checked again each time it
        // is subscribed.
        val userHasArchivesWithCache = Single.defer {
            // if we've ever received a user has archives result yet, return the cached value.
            if (userHasArchivesResultSuccessfullyReceived) {
                Single.just(userHasArchivesBS.value)
            } else {
                archives.userHasArchives(userSlug, clientSlug)
                    .doOnSuccess {
                        userHasArchivesBS.onNext(it)
                        userHasArchivesResultSuccessfullyReceived = true
                    }
                    .onErrorResumeNext {
                        // Falls back to false until one request has succeeded.
                        userHasArchivesBS.first(false)
                    }
            }
        }

        // stream start time is only fetched while the stream isn't active;
        // otherwise we return an empty date.
        fun streamStartTimeWithCache(userPublicId: String, isActive: Boolean): Single<Date> {
            return Single.defer {
                if (!isActive) {
                    streamStartTime.get(userPublicId).map {
                        // if the start time is too far in the past, treat it as unset
                        val now = Date().time
                        // 900 s is 900000 ms: a start time 20 minutes ago (1200000 ms) becomes
                        // Date(0), one 10 minutes ago is kept, and a future time gives a negative
                        // difference and is kept.
                        if (now - it.time > STREAM_START_TIME_TOO_FAR_PAST_THRESHOLD_S * 1000L) {
                            Date(0)
                        } else {
                            it
                        }
                    }.doOnSuccess {
                        streamStartTimeBS.onNext(it)
                    }.onErrorResumeNext {
                        streamStartTimeBS.firstOrError()
                    }
                } else {
                    // Reset the cache while active, so a failed fetch after the stream goes
                    // inactive falls back to zero rather than an older time.
                    streamStartTimeBS.onNext(Date(0))
                    Single.just(Date(0))
                }
            }
        }

        // suggested streams are a special case -- we keep track of the latest suggestions and
        // when their topics lapse, so we need to manage that info
        val topicDurationLapsedMonitorDisposables = mutableMapOf<String, Disposable>()

        var suggestedStreamsResultSuccessfullyReceived = false
        fun suggestedStreamsWithCache(stream: Stream): Single<List<Stream>> {
            return Single.defer<List<Stream>> {
                // Suggestions are only searched for an inactive stream that has topic suggestions;
                // otherwise all suggestion state and timers are reset.
                if (!stream.isActive && stream.topicSuggestions.isNotEmpty()) {
                    // if we've ever received a suggested streams result yet, return the cached value.
                    if (suggestedStreamsResultSuccessfullyReceived) {
                        Single.just(suggestedStreamsBS.value)
                    } else {
                        // register lapse intervals for all suggestions
                        stream.topicSuggestions.forEach { suggestion ->
                            if (topicDurationLapsedMonitorDisposables[suggestion.topicSlug] == null) {
                                // One timer per topic slug, started only once; when it fires it
                                // clears the flag so the next repeat searches again. Entries stay
                                // in the map until the reset below.
                                topicDurationLapsedMonitorDisposables[suggestion.topicSlug] =
                                    Flowable.timer(
                                        suggestion.durationSeconds.toLong(),
                                        TimeUnit.SECONDS,
                                        Schedulers.computation()
                                    ).subscribe {
                                        // once the topic's duration lapses, refetch suggestions
                                        suggestedStreamsResultSuccessfullyReceived = false
                                    }
                            }
                        }

                        // skip topics whose duration has lapsed
                        val topicSuggestions = stream.topicSuggestions.filter {
                            // A timer subscription that has fired and completed reports itself
                            // disposed, so this drops topics whose duration has run out while
                            // keeping those still pending.
                            topicDurationLapsedMonitorDisposables[it.topicSlug]?.isDisposed != true
                        }

                        val suggestionSinglesList = topicSuggestions.map { suggestion ->
                            search.searchType(suggestion.topicSlug, 3, SearchResultType.STREAMS_BY_TOPIC)
                                .map { it.items.filterIsInstance<Stream>() }
                                .onErrorReturn { listOf() }
                        }

                        // If every topic has lapsed the source list is empty, which makes zip
                        // fail; the fallback below turns that into an empty list.
                        Single.zip(suggestionSinglesList) {
                            it.flatMap { results -> results as List<Stream> }
                        }.onErrorResumeNext {
                            Single.just(listOf())
                        }.doOnSuccess {
                            // An empty fallback list also counts as received, so failed searches
                            // are not retried until a topic lapses or the stream becomes active.
                            suggestedStreamsResultSuccessfullyReceived = true
                            suggestedStreamsBS.onNext(it)
                        }
                    }
                } else {
                    // Clearing the map means topics get fresh timers the next time the stream is
                    // inactive with suggestions.
                    suggestedStreamsResultSuccessfullyReceived = false
                    topicDurationLapsedMonitorDisposables.values.forEach { it.dispose() }
                    topicDurationLapsedMonitorDisposables.clear()
                    suggestedStreamsBS.onNext(listOf())
                    Single.just(listOf())
                }
            }
        }

        // create the overall data wrapper stream
        return channelMetadataSingle.flatMap<ChannelData> { (stream, multiStream) ->
            Single.zip(
                listOf(
                    Single.just(stream),
                    panelsWithCache(stream.userPublicId),
                    userHasArchivesWithCache,
                    streamStartTimeWithCache(stream.userPublicId, stream.isActive),
                    suggestedStreamsWithCache(stream)
                )
            ) {
                // Indices follow the list above: 0 stream, 1 panels, 2 has-archives flag, 3 start
                // time, 4 suggestions.
                @Suppress("UNCHECKED_CAST")
                val panels = it[1] as List<Panel>

                @Suppress("UNCHECKED_CAST")
                val startTime = it[3] as Date

                @Suppress("UNCHECKED_CAST")
                val suggestedStreams = it[4] as List<Stream>

                // Suggestions are only passed on when the start time is zero, that is unset or too
                // far in the past.
                ChannelDataStream(
                    stream, panels, it[2] as Boolean,
                    startTime,
                    multiStream,
                    // let's not display suggestions if the stream's start time
                    // is set to something nonzero.
                    if (startTime.time == 0L) suggestedStreams else listOf()
                )
            }
        }
        .subscribeOn(Schedulers.computation())
        .toFlowable()
        .repeatWhen { handler ->
            // repeat once every intervalMS
            handler.flatMap {
                // The wait starts after each round completes, so rounds are intervalMS apart plus
                // the time each fetch takes.
                Flowable.timer(intervalMS, TimeUnit.MILLISECONDS, Schedulers.computation())
            }
        }
        .onErrorResumeNext { error: Throwable ->
            // indicate an error on the stream
            Flowable.just(ChannelDataError(error.toUserFacingString(), error))
        }
    }
}

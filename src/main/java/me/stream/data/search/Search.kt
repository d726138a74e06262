/*
 * Queries the streaming backend's search, live, multistream and video-on-demand endpoints and
 * turns each response into pages of SearchResultItem. Most public methods create the Retrofit
 * Service, fetch a first page and hand the response to a per-type converter. The converter appends
 * the new items to those of earlier pages. When the response carries a next link, the converter
 * also attaches an unsubscribed Single that fetches the following page and converts it through the
 * same route. Follow, subscription and subscriber lists come from the injected managers instead
 * and are only re-typed. Results pass through recordFollowing, so FollowManager learns the follow
 * state of the users they contain.
 */
package me.stream.data.search

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.internal.ApiErrorFuncSingle
import me.stream.data.profile.FollowListType
import me.stream.data.profile.FollowManager
import me.stream.data.profile.SubscriberList
import me.stream.data.search.raw.MultistreamsSearchResponse
import me.stream.data.search.raw.SearchResponse
import me.stream.data.subscription.StreamSubscription
import me.stream.data.subscription.StreamSubscriptionList
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import javax.inject.Inject
import javax.inject.Named

/**
 * Retrofit supplies the Service proxy. baseApiUrl is stripped from next-page links and passed to
 * the Stream, User and MultiStream factories. The three list dependencies are used only by the
 * follower, subscription and subscriber branches of searchType.
 */
class Search @Inject constructor(
        @param:Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper,
        private val followManager: FollowManager,
        private val streamSubscriptionList: StreamSubscriptionList,
        private val subscriberList: SubscriberList,
        @param:Named("baseApiUrl") private val baseApiUrl: String) {

    interface Service {
        /**
         * publicIds is one comma-joined string, built by getMultistreamsByPublicIds.
         */
        @GET("/api-multistream/v1/multistreams")
        fun getMultistreamsByPublicIds(@Query("publicIds") publicIds: String): Single<MultistreamsSearchResponse>

        @GET("/api-live/v1/streams")
        fun getStreamsByPublicIds(@Query("publicIds") publicIds: String): Single<SearchResponse.Live>

        @GET("/api-live/v2/streams")
        fun streams(@Query("limit") limit: Int): Single<SearchResponse.Live>

        /**
         * Shares the v2 live path with streams; only the query parameters differ.
         */
        @GET("/api-live/v2/streams")
        fun streamsByTopic(@Query("topic") topicSlug: String,
                           @Query("limit") limitPerType: Int): Single<SearchResponse.Live>

        /**
         * Used both for the first call of streamsByUrl and for every following page of live
         * results.
         */
        @GET
        fun streamsByUrl(@Url url: String): Single<SearchResponse.Live>

        @GET("/api-vod/v2/vod")
        fun archivesByTopic(@Query("topic") topicSlug: String,
                            @Query("limit") limitPerType: Int): Single<SearchResponse.Archives>

        @GET
        fun archivesSearchByUrlForTopic(@Url url: String): Single<SearchResponse.Archives>

        /**
         * The combined search returns every section in one response; search() splits it into four
         * separately paged results.
         */
        @GET("/api-search/v2/search")
        fun search(@Query("q") searchTerm: String,
                   @Query("limit") limitPerType: Int): Single<SearchResponse>

        @GET("/api-search/v2/search/live")
        fun searchLive(@Query("q") searchTerm: String,
                       @Query("limit") limitPerType: Int): Single<SearchResponse>

        /**
         * Follows next links of the combined and per-type search endpoints; the SearchResultType
         * given to the wrap decides which section of the reply is read.
         */
        @GET
        fun searchByUrl(@Url url: String): Single<SearchResponse>

        @GET("/api-search/v2/search/topics")
        fun searchTopics(@Query("q") searchTerm: String,
                         @Query("limit") limitPerType: Int): Single<SearchResponse>

        @GET("/api-search/v2/search/multistreams")
        fun searchMultistreams(@Query("q") searchTerm: String,
                               @Query("limit") limitPerType: Int): Single<SearchResponse>

        @GET("/api-search/v2/search/users")
        fun searchUsers(@Query("q") searchTerm: String,
                        @Query("limit") limitPerType: Int): Single<SearchResponse>

        /**
         * Follows next links of multistream listings and is also the first call of
         * multistreamsByUrl.
         */
        @GET
        fun multistreamsByUrl(@Url url: String): Single<MultistreamsSearchResponse>
    }

    /**
     * One request feeds four results. Each converter reads its own section of the same response
     * and pages on through that section's next link. Example: a reply whose users section has a
     * next link and whose topics section has none gives USER a nextPage Single and TOPIC a null
     * one.
     */
    fun search(searchTerm: String, limitPerType: Int): Single<Map<SearchResultType, ItemsAndNextPageSingle<SearchResultItem>>> {
        val service = retrofit.create(Service::class.java)
        return service.search(searchTerm, limitPerType)
                .compose(rxHelper.mapSingle({ searchResponse ->
                    mapOf(
                            SearchResultType.MULTISTREAM to multistreamsFromSearchResponse(service, emptyList(), searchResponse),
                            SearchResultType.STREAM to streamsFromSearchResponse(service, emptyList(), searchResponse),
                            SearchResultType.USER to usersFromSearchResponse(service, emptyList(), searchResponse),
                            SearchResultType.TOPIC to topicListFromSearchResponse(service, emptyList(), searchResponse)
                    )
                }, 404, 401))
                .doOnSuccess { map ->
                    val function = recordFollowing()
                    // Only the first page of each section is recorded here; later pages are
                    // recorded when the per-type wrap emits them.
                    map.values.forEach(function)
                }
    }

    /**
     * Follow, subscription and subscriber types read from the injected managers, with searchTerm
     * as their first argument. All other types go through mapSearchResultType and
     * wrapSpecificSearchResultTypeFromSearch. Every branch yields an ItemsAndNextPageSingle, and
     * the trailing doOnSuccess records its first page.
     */
    fun searchType(searchTerm: String, limit: Int, type: SearchResultType): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val service = retrofit.create(Service::class.java)
        return when (type) {
            SearchResultType.USERS_FOLLOWING, SearchResultType.USERS_FOLLOWERS -> {
                // Translates to FollowManager's list type; the outer when already limits type to
                // these two values.
                val type = when (type) {
                    SearchResultType.USERS_FOLLOWING -> FollowListType.FOLLOWING
                    SearchResultType.USERS_FOLLOWERS -> FollowListType.FOLLOWER
                    else -> throw IllegalArgumentException("should not be possible to get here")
                }
                // toSearchResultItem is handed a freshly wrapped, non-null Single, so it returns a
                // non-null one. Its identity mapper only changes the item type from User to
                // SearchResultItem, on this page and on every later one.
                followManager.get(searchTerm, type, limit)
                        .flatMap { toSearchResultItem(Single.just(it)) { user: User ->
                            user
                        } }.subscribeOn(Schedulers.io())
            }
            // The active and all-subscriptions branches differ only in the flag passed to
            // StreamSubscriptionList; both map each subscription to its user.
            SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE -> streamSubscriptionList.get(searchTerm, true)
                    .flatMap { toSearchResultItem(Single.just(it)) { sub: StreamSubscription ->
                        sub.user
                    } }.subscribeOn(Schedulers.io())
            SearchResultType.USERS_SUBSCRIBED_TO_ALL -> streamSubscriptionList.get(searchTerm, false)
                    .flatMap { toSearchResultItem(Single.just(it)) { sub: StreamSubscription ->
                        sub.user
                    } }.subscribeOn(Schedulers.io())
            // Subscribers arrive as User items and are re-typed like the follow lists.
            SearchResultType.USERS_SUBSCRIBERS -> subscriberList.get(searchTerm, limit)
                    .flatMap { toSearchResultItem(Single.just(it)) { user: User ->
                        user
                    } }.subscribeOn(Schedulers.io())
            else -> wrapSpecificSearchResultTypeFromSearch(service, emptyList(), type,
                    mapSearchResultType(type, service, searchTerm, limit))
        }.doOnSuccess(recordFollowing())
    }

    /**
     * Starts one request per requested type and combines them with zip, returning the results
     * keyed by type. If any request fails, the zip fails and its error is handed to
     * ApiErrorFuncSingle. A type listed twice yields one map entry, taken from the later pair.
     */
    fun searchTypes(searchTerm: String, limitPerType: Int, types: List<SearchResultType>):
            Single<Map<SearchResultType, ItemsAndNextPageSingle<SearchResultItem>>> {

        val service = retrofit.create(Service::class.java)
        // Pairing each response with its type here tells the combining step which converter to
        // use, because zip hands back an untyped array.
        val specificSearches = types.map { type ->
            mapSearchResultType(type, service, searchTerm, limitPerType)
                    .compose(rxHelper.mapSingle({ searchResponse -> type to searchResponse }, 404, 401)) }
        // The array holds the pairs in the same order as types.
        return Single.zip(specificSearches) { receivedTypes ->
            receivedTypes
        }
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext(ApiErrorFuncSingle())
        .map { it.filterIsInstance<Pair<SearchResultType, SearchResponse>>()
                .map { (type, searchResponse) ->
            type to when (type) {
                SearchResultType.STREAM -> streamsFromSearchResponse(service, emptyList(), searchResponse)
                SearchResultType.USER -> usersFromSearchResponse(service, emptyList(), searchResponse)
                SearchResultType.MULTISTREAM -> multistreamsFromSearchResponse(service, emptyList(), searchResponse)
                SearchResultType.TOPIC -> topicListFromSearchResponse(service, emptyList(), searchResponse)
                // Topic types work here because mapSearchResultType has already wrapped their
                // single-section replies into a SearchResponse.
                SearchResultType.STREAMS_BY_TOPIC -> streamsByTopicFromSearchResponse(service, emptyList(), searchResponse)
                SearchResultType.ARCHIVES_BY_TOPIC -> archivesByTopicFromSearchResponse(service, emptyList(), searchResponse)
                else -> throw IllegalArgumentException("don't know how to handle $type")
            }
        }.toMap() }
        .doOnSuccess { map ->
            val function = recordFollowing()
            // Records the first page of every requested type; later pages are recorded by the
            // per-type wraps.
            map.values.forEach(function)
        }
    }

    /**
     * First page of the v2 live list; next pages follow streamsFromStreamsResponse's streamsByUrl
     * chain.
     */
    fun streams(limit: Int): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val service = retrofit.create(Service::class.java)
        return service.streams(limit).compose(rxHelper.mapSingle({
            streamsFromStreamsResponse(service, emptyList(), it) }, 404, 401))
                .doOnSuccess(recordFollowing())
    }

    /**
     * Starts paging from any link, for example one taken from an earlier page; url is passed on
     * exactly as given.
     */
    fun streamsByUrl(url: String): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val service = retrofit.create(Service::class.java)
        return service.streamsByUrl(url).compose(rxHelper.mapSingle({
            streamsFromStreamsResponse(service, emptyList(), it) }, 404, 401))
                .doOnSuccess(recordFollowing())
    }

    /**
     * Same as streamsByUrl, but the link is read as a multistream listing and pages on through
     * multistreamsByUrl.
     */
    fun multistreamsByUrl(url: String): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val service = retrofit.create(Service::class.java)
        return service.multistreamsByUrl(url).compose(rxHelper.mapSingle({
            multistreamsFromMultistreamsResponse(service, emptyList(), it) }, 404, 401))
                .doOnSuccess(recordFollowing())
    }

    fun getStreamsByPublicIds(publicIds: Set<String>): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        // An empty set returns an empty, final page without a request. Otherwise the ids are
        // comma-joined, so a set of "a" and "b" is sent as "a,b".
        return if(publicIds.isEmpty()) {
            Single.just(ItemsAndNextPageSingle<SearchResultItem>(emptyList(), null)).subscribeOn(Schedulers.io())
        } else {
            val service = retrofit.create(Service::class.java)
            service.getStreamsByPublicIds(publicIds.joinToString(","))
                    .compose(rxHelper.mapSingle({
                        // false ignores any next link, so an id lookup always yields exactly one
                        // page.
                        streamsFromStreamsResponse(service, emptyList(), it, false) }, 404, 401))
                    .doOnSuccess(recordFollowing())
        }
    }

    fun getMultistreamsByPublicIds(publicIds: Set<String>): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        // Same short-circuit as getStreamsByPublicIds: no ids means an empty final page and no
        // request.
        return if(publicIds.isEmpty()) {
            Single.just(ItemsAndNextPageSingle<SearchResultItem>(emptyList(), null)).subscribeOn(Schedulers.io())
        } else {
            val service = retrofit.create(Service::class.java)
            service.getMultistreamsByPublicIds(publicIds.joinToString(","))
                    .compose(rxHelper.mapSingle({
                        // As with streams, the multistream lookup by ids returns one page with no
                        // nextPage.
                        multistreamsFromMultistreamsResponse(service, emptyList(), it, false) }, 404, 401))
                    .doOnSuccess(recordFollowing())
        }
    }

    // Strips the API base so the next page link can be used as a relative @Url
    private fun getNextPageUrl(links: SearchResponse.Links?): String? {
        // Example: with baseApiUrl "B", the next link "B/api-search/v2/search?page=2" becomes
        // "api-search/v2/search?page=2". A link without that prefix comes back unchanged. A
        // missing links object or next value gives null, which ends paging.
        return links?.next?.replace("$baseApiUrl/", "")
    }

    /**
     * Multistream replies nest the link one level deeper, under next.href.
     */
    private fun getNextPageUrl(links: MultistreamsSearchResponse.Links?): String? {
        return links?.next?.href?.replace("$baseApiUrl/", "")
    }

    /**
     * Shared step for later pages of the search endpoints. It waits for the reply, converts the
     * section chosen by searchResultType while carrying previousItems forward, and records the
     * follow state of the whole accumulated page. The extra predicate given to mapSingle matches
     * IllegalArgumentException, the exception thrown here for unsupported types.
     */
    private fun wrapSpecificSearchResultTypeFromSearch(service: Service,
                                                       previousItems: List<SearchResultItem>,
                                                       searchResultType: SearchResultType,
                                                       searchResponse: Single<SearchResponse>): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        return searchResponse.compose(rxHelper.mapSingle({
            when (searchResultType) {
                // Each converter may build another call to this method for its own next link, so
                // pages chain one Single at a time.
                SearchResultType.STREAM -> streamsFromSearchResponse(service, previousItems, it)
                SearchResultType.ARCHIVES_BY_TOPIC -> archivesByTopicFromSearchResponse(service, previousItems, it)
                SearchResultType.STREAMS_BY_TOPIC -> streamsByTopicFromSearchResponse(service, previousItems, it)
                SearchResultType.USER -> usersFromSearchResponse(service, previousItems, it)
                SearchResultType.TOPIC -> topicListFromSearchResponse(service, previousItems, it)
                SearchResultType.MULTISTREAM -> multistreamsFromSearchResponse(service, previousItems, it)
                else -> throw IllegalArgumentException("don't yet support $searchResultType")
            }
        }) { it is IllegalArgumentException }).doOnSuccess(recordFollowing())
    }

    /**
     * Appends the live section's streams to a copy of previousItems, leaving the caller's list
     * untouched. Example: 20 earlier items plus 10 new ones give a 30-item page. If a next link
     * exists, its Single will later yield those 30 plus the following page's items.
     */
    private fun streamsFromSearchResponse(service: Service, previousItems: List<SearchResultItem>,
                                          searchResponse: SearchResponse) :
            ItemsAndNextPageSingle<SearchResultItem> {
        val streams = Stream.createListFromApiStreamList(searchResponse.live.embedded.streams, baseApiUrl)
        val allItems = previousItems.toMutableList().apply { addAll(streams) }

        // The next-page Single is only built here; no request is made until a caller subscribes to
        // it.
        return getNextPageUrl(searchResponse.live.links)?.let { url ->
            ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.STREAM, service.searchByUrl(url)))
        } ?: ItemsAndNextPageSingle(allItems, null)
    }

    private fun usersFromSearchResponse(service: Service, previousItems: List<SearchResultItem>,
                                        searchResponse: SearchResponse) :
            ItemsAndNextPageSingle<SearchResultItem> {
        // The user factory receives the whole response, while the next link comes from the users
        // section.
        val users = User.createListFromResponse(searchResponse, baseApiUrl)
        val allItems = previousItems.toMutableList().apply { addAll(users) }

        return getNextPageUrl(searchResponse.users.links)?.let { url ->
            ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.USER, service.searchByUrl(url)))
        } ?: ItemsAndNextPageSingle(allItems, null)
    }

    private fun topicListFromSearchResponse(service: Service, previousItems: List<SearchResultItem>,
                                            searchResponse: SearchResponse) :
            ItemsAndNextPageSingle<SearchResultItem> {
        // Topics are built without baseApiUrl, and paging follows the topics section's link.
        val topics = Topic.createListFromResponse(searchResponse)
        val allItems = previousItems.toMutableList().apply { addAll(topics) }

        return getNextPageUrl(searchResponse.topics.links)?.let { url ->
            ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.TOPIC, service.searchByUrl(url)))
        } ?: ItemsAndNextPageSingle(allItems, null)
    }

    private fun multistreamsFromSearchResponse(service: Service, previousItems: List<SearchResultItem>,
                                               searchResponse: SearchResponse):
            ItemsAndNextPageSingle<SearchResultItem> {
        // mapNotNull drops entries for which MultiStreamMini.create returns null, so a page can
        // hold fewer items than the reply listed.
        val multistreams = searchResponse.multiStreams.embedded.multiStreams.mapNotNull { multiStreamMini -> MultiStreamMini.create(multiStreamMini) }
        val allItems = previousItems.toMutableList().apply { addAll(multistreams) }

        return getNextPageUrl(searchResponse.multiStreams.links)?.let { url ->
            ItemsAndNextPageSingle(allItems,
                    wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.MULTISTREAM, service.searchByUrl(url))) }
                ?: ItemsAndNextPageSingle(allItems, null)
    }

    /**
     * Next archive pages are fetched with archivesSearchByUrlForTopic and wrapped into a
     * SearchResponse. This lets the same method read them again through
     * wrapSpecificSearchResultTypeFromSearch.
     */
    private fun archivesByTopicFromSearchResponse(service: Service, previousItems: List<SearchResultItem>, searchResponse: SearchResponse):
            ItemsAndNextPageSingle<SearchResultItem> {
        val streams = Archive.createListFromApiArchiveList(searchResponse.archives.embedded.archives)
        val allItems = previousItems.toMutableList().apply { addAll(streams) }

        return getNextPageUrl(searchResponse.archives.links)?.let { url ->
            ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.ARCHIVES_BY_TOPIC,
                    service.archivesSearchByUrlForTopic(url).map { SearchResponse.wrapApiResultIntoSearchResponse(it) })
            )
        } ?: ItemsAndNextPageSingle(allItems, null)
    }

    /**
     * Same route as the archives, but using streamsByUrl, whereas streamsFromSearchResponse
     * follows its link with searchByUrl.
     */
    private fun streamsByTopicFromSearchResponse(service: Service, previousItems: List<SearchResultItem>, searchResponse: SearchResponse):
            ItemsAndNextPageSingle<SearchResultItem> {
        val streams = Stream.createListFromApiStreamList(searchResponse.live.embedded.streams, baseApiUrl)
        val allItems = previousItems.toMutableList().apply { addAll(streams) }

        return getNextPageUrl(searchResponse.live.links)?.let { url ->
            ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromSearch(service, allItems, SearchResultType.STREAMS_BY_TOPIC,
                    service.streamsByUrl(url).map { SearchResponse.wrapApiResultIntoSearchResponse(it) })
            )
        } ?: ItemsAndNextPageSingle(allItems, null)
    }

    /**
     * Counterpart of the search wrap for pages fetched from the live endpoint. For STREAM it takes
     * the live section back out of the wrapped reply for streamsFromStreamsResponse. Unlike
     * wrapSpecificSearchResultTypeFromSearch, it passes no predicate to mapSingle.
     */
    private fun wrapSpecificSearchResultTypeFromStreams(service: Service, previousItems: List<SearchResultItem>,
                                                        searchResultType: SearchResultType,
                                                        searchResponse: Single<SearchResponse>) :
            Single<ItemsAndNextPageSingle<SearchResultItem>> {
        return searchResponse.compose(rxHelper.mapSingle({
            when (searchResultType) {
                SearchResultType.STREAM -> streamsFromStreamsResponse(service, previousItems, it.live)
                SearchResultType.STREAMS_BY_TOPIC -> streamsByTopicFromSearchResponse(service, previousItems, it)
                else -> throw IllegalArgumentException("don't yet support $searchResultType")
            }
        })).doOnSuccess(recordFollowing())
    }

    /**
     * Multistream counterpart; only MULTISTREAM is converted, and every other type throws inside
     * the mapping.
     */
    private fun wrapSpecificSearchResultTypeFromMultistreams(service: Service, previousItems: List<SearchResultItem>,
                                                             searchResultType: SearchResultType,
                                                             searchResponse: Single<MultistreamsSearchResponse>) :
            Single<ItemsAndNextPageSingle<SearchResultItem>> {
        return searchResponse.compose(rxHelper.mapSingle({
            when (searchResultType) {
                SearchResultType.MULTISTREAM -> {
                    multistreamsFromMultistreamsResponse(service, previousItems, it)
                }
                else -> throw IllegalArgumentException("don't yet support $searchResultType")
            }
        })).doOnSuccess(recordFollowing())
    }

    /**
     * watchForNextPage defaults to true. Next pages return through
     * wrapSpecificSearchResultTypeFromStreams, which calls back here with the default, so a chain
     * keeps paging until a reply has no next link.
     */
    private fun streamsFromStreamsResponse(service: Service, previousItems: List<SearchResultItem>,
                                           searchResponse: SearchResponse.Live,
                                           watchForNextPage: Boolean = true):
            ItemsAndNextPageSingle<SearchResultItem> {
        val streams = Stream.createListFromApiStreamList(searchResponse.embedded.streams, baseApiUrl)
        val allItems = previousItems.toMutableList().apply { addAll(streams) }

        return if(watchForNextPage) {
            getNextPageUrl(searchResponse.links)?.let { url ->
                ItemsAndNextPageSingle(allItems,
                        wrapSpecificSearchResultTypeFromStreams(service, allItems, SearchResultType.STREAM,
                                service.streamsByUrl(url).map { SearchResponse.wrapApiResultIntoSearchResponse(it) })
                )
            } ?: ItemsAndNextPageSingle(allItems, null)
        } else {
            ItemsAndNextPageSingle(allItems, null)
        }
    }

    /**
     * Entries for which MultiStream.create returns null are skipped. Paging recurses through
     * wrapSpecificSearchResultTypeFromMultistreams just as the live variant does.
     */
    private fun multistreamsFromMultistreamsResponse(service: Service, previousItems: List<SearchResultItem>,
                                                     searchResponse: MultistreamsSearchResponse,
                                                     watchForNextPage: Boolean = true):
            ItemsAndNextPageSingle<SearchResultItem> {
        val multistreams = searchResponse._embedded.multistreams.mapNotNull { multistream ->
            MultiStream.create(multistream, baseApiUrl)
        }
        val allItems = previousItems.toMutableList().apply { addAll(multistreams) }

        return if(watchForNextPage) {
            getNextPageUrl(searchResponse._links)?.let { url ->
                ItemsAndNextPageSingle(allItems, wrapSpecificSearchResultTypeFromMultistreams(
                        service, allItems, SearchResultType.MULTISTREAM, service.multistreamsByUrl(url)))
            } ?: ItemsAndNextPageSingle(allItems, null)
        } else {
            ItemsAndNextPageSingle(allItems, null)
        }

    }

    // Caches the follow state of every user found in the results
    private fun recordFollowing(): (ItemsAndNextPageSingle<SearchResultItem>) -> Unit = { items ->
        items.items.forEach { item ->
        when(item) {
            is Stream -> followManager.setKnownFollowState(item.userSlug, item.isFollowing)
            is StreamMini -> followManager.setKnownFollowState(item.stream.userSlug, item.stream.isFollowing)
            is User -> followManager.setKnownFollowState(item.userSlug, item.isFollowing)
            is MultiStream -> item.streams.forEach { stream ->
                followManager.setKnownFollowState(stream.userSlug, stream.isFollowing)
            }
        }
    }
    }

    companion object {
        /**
         * Re-types a paged chain item by item. The first page is mapped now, and nextPage is
         * wrapped recursively, so later pages are mapped only when they are fetched. A null input
         * gives null, which ends the recursion at the last page. Example: a User page of 3 with a
         * next Single becomes a SearchResultItem page of 3 whose nextPage maps the following page
         * the same way.
         */
        fun <T> toSearchResultItem(input: Single<ItemsAndNextPageSingle<T>>?, map: (T) -> SearchResultItem):
                Single<ItemsAndNextPageSingle<SearchResultItem>>? {
            return input?.map { initialResponse ->
                val mappedItems = initialResponse.items.map { map(it) }
                ItemsAndNextPageSingle(mappedItems, toSearchResultItem(initialResponse.nextPage, map))
            }
        }


        /**
         * Picks the first-page endpoint for each type. The topic types use searchTerm as the topic
         * slug, and their single-section replies are wrapped into SearchResponse. Any other type
         * gets a Single that fails with IllegalArgumentException when subscribed, rather than
         * throwing here.
         */
        private fun mapSearchResultType(type: SearchResultType, service: Service,
                                        searchTerm: String, limit: Int): Single<SearchResponse> = when (type) {
            SearchResultType.STREAM -> service.searchLive(searchTerm, limit)
            SearchResultType.USER -> service.searchUsers(searchTerm, limit)
            SearchResultType.MULTISTREAM -> service.searchMultistreams(searchTerm, limit)
            SearchResultType.ARCHIVES_BY_TOPIC ->
                service.archivesByTopic(searchTerm, limit).map { SearchResponse.wrapApiResultIntoSearchResponse(it) }
            SearchResultType.TOPIC -> service.searchTopics(searchTerm, limit)
            SearchResultType.STREAMS_BY_TOPIC ->
                service.streamsByTopic(searchTerm, limit).map { SearchResponse.wrapApiResultIntoSearchResponse(it) }
            else -> Single.error(IllegalArgumentException("don't know how to handle $type"))
        }
    }
}

/*
 * Keeps the referral links screen's list in a BehaviorSubject and fills it from page-loading
 * Singles pushed into a trigger subject. monitor() builds one pipeline per active subscription. It
 * pairs each pushed source with the current user, turns each loaded page into list items and feeds
 * the subject. refresh() and loadNextPage() only push sources, whose subscribe hooks first emit a
 * loading list, so nothing loads until monitor() is subscribed. Load errors become an error row
 * instead of ending the stream, and the set of expanded links is applied to every emitted list.
 */
package me.stream.uidata.referral

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.common.KeyValueStore
import me.stream.data.profile.MeManager
import me.stream.data.referral.ReferralLink
import me.stream.data.referral.Referrals
import me.stream.data.util.pairF
import me.stream.log.ErrorReporter

import org.slf4j.LoggerFactory

class ReferralsUI @Inject constructor(
        private val referrals: Referrals,
        private val meManager: MeManager,
        private val keyValueStore: KeyValueStore,
        private val errorReporter: ErrorReporter
) {

    companion object {

        /**
         * Key to use when store any new referral source text in key value store
         */
        const val REFERRAL_SOURCE = "referralSource"
    }

    /**
     * Stored after each successful load and cleared on any load error, so loadNextPage does
     * nothing until a later load succeeds.
     */
    private var nextPage: Single<ItemsAndNextPageSingle<ReferralLink>>? = null

    private val logger = LoggerFactory.getLogger(ReferralsUI::class.java)

    /**
     * Subject for items in the list
     */
    private val bs = BehaviorSubject.create<List<ReferralListItem>>()

    /**
     * As a BehaviorSubject it replays the last pushed source when monitor() rebuilds the pipeline,
     * so that deferred load runs again as a fresh request.
     */
    private val trigger =
            BehaviorSubject.create<Source>()

    /**
     * Starts disposed so the first monitor() call builds the pipeline.
     */
    private var triggerDisposable =
            Disposables.disposed()

    /**
     * Keeps track of the items for which the more information is shown
     */
    private val showDetailsForItem: MutableSet<Pair<String, String>> = mutableSetOf()

    fun monitor(): Flowable<List<ReferralListItem>> {
        if (triggerDisposable.isDisposed) {
            // distinctUntilChanged compares source and user pairs; each refresh or page request
            // creates a new Single, so it still passes.
            triggerDisposable = Flowable.combineLatest(
                    trigger.toFlowable(BackpressureStrategy.BUFFER),
                    meManager.getOrError().toFlowable(),
                    pairF()
            )
                    .distinctUntilChanged()
                    .observeOn(Schedulers.computation())
                    .flatMap {
                        val source = it.first
                        // Only users with this permission see the share button
                        val showShareButton = it.second.permitted("referOtherUsers")
                        source.doOnSuccess {
                            nextPage = it.nextPage
                        }
                                .map { wrapDataResult(it, showShareButton) }
                                .doOnError {
                                    nextPage = null
                                }
                                .onErrorResumeNext { e: Throwable ->
                                    val value = bs.value!!
                                    // bs holds a value here because each source's subscribe hook
                                    // emits a loading list before the request runs. Example: a
                                    // failed first refresh turns the list holding only the loading
                                    // row into share button, header, error, or into just header
                                    // and error without the permission.
                                    rewriteWithError(value, e)
                                            .map { list -> if (showShareButton) list else list.filter { it != ReferralShareButtonItem } }
                                }
                                .toFlowable()
                    }
                    .onErrorResumeNext(::preventFatalError)
                    .subscribe(bs::onNext)
        }

        return bs.toFlowable(BackpressureStrategy.BUFFER)
                .map(::filterDetails)
                .doFinally {
                    // Ending the returned stream tears down the pipeline, so the next monitor()
                    // call rebuilds it.
                    triggerDisposable.dispose()
                }
    }

    fun refresh() {
        val source = Single.defer { referrals.getLinks() }
            .doOnSubscribe {
                // A reload therefore starts with all details collapsed.
                showDetailsForItem.clear()
                // Show a loading item until the links arrive
                bs.onNext(listOf(ReferralListLoadingMore))
            }
        trigger.onNext(source)
    }

    fun loadNextPage() {
        // With no stored handle (nothing loaded, last page reached, or after an error) the call is
        // ignored.
        nextPage?.let {
            val source = Single.defer { it }
                .doOnSubscribe {
                    // Replace the item that indicates the user can load more
                    // with one that shows loading if nec.
                    bs.onNext(bs.value!!
                            .filter { it is ReferralListHasMoreItem == false }
                            .plus(ReferralListLoadingMore))
                }
            trigger.onNext(source)
        }
    }

    fun toggleShowDetailsForItem(item: ReferralLinkItem, show: Boolean) {
        val key = Pair(item.publicId, item.source)
        // add and remove return false when the key is already in the wanted state, so repeated
        // toggles emit nothing.
        val changed = if (show) showDetailsForItem.add(key) else showDetailsForItem.remove(key)
        // Re-emitting the same list makes filterDetails run again with the updated set; bs must
        // already hold a list.
        if (changed) {
            // Emit a new item to trigger update
            // No disposable required cause this is immediate
            bs.onNext(bs.value!!)
        }
    }

    fun createLink(originalUrl: String, source: String) = referrals.createLink(originalUrl)
            .observeOn(Schedulers.computation())
            .map {
                // Example: link L with source "mail" becomes "L?mail"; a blank source leaves the
                // link unchanged.
                if (source.isNotBlank()) "$it?$source" else it
            }
            .doOnSuccess {
                // Remember the value!
                if (source.isBlank()) {
                    // The store changes only when creation succeeds, and a blank source clears the
                    // remembered value.
                    keyValueStore.remove(REFERRAL_SOURCE)
                } else {
                    keyValueStore.put(REFERRAL_SOURCE, source)
                }
            }

    /**
     * Falls back to an empty string when nothing is stored.
     */
    val lastUsedSource: String get() = keyValueStore.get(REFERRAL_SOURCE).orEmpty()

    /**
     * Builds the list from this result's items only. Example: two links, a further page and the
     * permission give share, header, link, details, link, details, has-more: seven rows.
     */
    private fun wrapDataResult(result: ItemsAndNextPageSingle<ReferralLink>, showShareButton: Boolean): List<ReferralListItem> {
        val suffix = if (result.items.isEmpty()) {
            ReferralNoLinksItem
        } else {
            // An empty page shows the no-links row even when a next-page handle exists.
            result.nextPage?.let(::ReferralListHasMoreItem) ?: ReferralListNoMore
        }
        val prefix = if (showShareButton) {
            listOf(ReferralShareButtonItem, ReferralMyLinksHeaderItem)
        } else {
            listOf(ReferralMyLinksHeaderItem)
        }
        val items = result.items.map {
            listOf(ReferralLinkItem(
                    it
            ), ReferralLinkDetailsItem(
                    it
            ))
        }.flatten()
        return prefix.plus(items).plus(suffix)
    }

    private fun rewriteWithError(input: List<ReferralListItem>, throwable: Throwable): Single<List<ReferralListItem>> {
        // Drops the loading and load-more rows so the error row takes their place at the end.
        val prefix = input
                .filter { it != ReferralListLoadingMore }
                .filter { it is ReferralListHasMoreItem == false }
        val suffix = ReferralListErrorItem(
                throwable
        )
        // If nothing remains, as when the first load fails, the header rows are rebuilt; the
        // caller removes the share button when not permitted.
        val resultList = if (prefix.isEmpty()) {
            listOf(ReferralShareButtonItem, ReferralMyLinksHeaderItem, suffix)
        } else {
            prefix.plus(suffix)
        }
        return Single.just(resultList)
    }

    private fun filterDetails(input: List<ReferralListItem>): List<ReferralListItem> {
        // A details item is kept only when the link item before it shows its details
        var showDetails = true
        // Each link row decides whether the details rows after it survive and is copied with that
        // state; details rows before any link row are kept because the flag starts true.
        return input.mapNotNull {
            if (it is ReferralLinkItem) {
                val key = Pair(it.publicId, it.source)
                showDetails = showDetailsForItem.contains(key)
                it.copy(showingDetails = showDetails)
            } else if (it is ReferralLinkDetailsItem) {
                if (showDetails) it else null
            } else {
                it
            }
        }
    }

    /**
     * Prevent fatal error to this stream, replace the current UI state
     * with an error
     */
    private fun preventFatalError(throwable: Throwable): Flowable<List<ReferralListItem>> {
        // This emits one error list and completes, ending the pipeline. The next monitor() call
        // then finds it disposed and builds a new one.
        // Clean up, something fatal has happened!
        nextPage = null
        // Reported silently, without rethrowing.
        errorReporter.handleSilentException(logger, throwable)
        // This list replaces whatever bs showed.
        return Flowable.just(listOf<ReferralListItem>(ReferralListErrorItem(throwable)))
    }

}

/**
 * A deferred load of one page of links plus its next-page handle; refresh and loadNextPage push
 * these into trigger.
 */
typealias Source = Single<ItemsAndNextPageSingle<ReferralLink>>

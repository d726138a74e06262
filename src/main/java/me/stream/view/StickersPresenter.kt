/*
 * Polls, on a fixed timer, for pages of placement items for one target user, keeps only the
 * stickers, and pushes them to the attached StickersView. startPolling sets `nextPage` to the
 * first page, and each tick subscribes to it; a page that names a follow-up replaces `nextPage`,
 * so later ticks walk forward, while a page without one makes the next tick request the same page
 * again. `recentlyPostedStickers` is shared by `showPurchasedSticker` and the poll filter, so a
 * sticker posted locally is not shown a second time when a poll returns it. `onPause` stops both
 * subscriptions but keeps the target id for `onResume`, while `dropView` also forgets the id.
 */
package me.stream.view

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.placements.PlacementItem
import me.stream.data.placements.Placements
import me.stream.data.placements.Sticker
import me.stream.data.util.disposeAndReplace
import mortar.ViewPresenter
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StickersPresenter @Inject
        constructor(private val placements: Placements) : ViewPresenter<StickersView>() {

    private val logger = LoggerFactory.getLogger(StickersPresenter::class.java)
    // Starts out disposed so the first `startPolling` call passes its guard.
    private var disposable: Disposable = Disposables.disposed()
    private var currentTargetUserPublicId: String? = null
    var pageDisposable: Disposable = Disposables.disposed()
    var nextPage: Single<ItemsAndNextPageSingle<PlacementItem>>? = null

    val recentlyPostedStickers = mutableListOf<Sticker>()

    override fun dropView(view: StickersView) {
        disposable.dispose()
        pageDisposable.dispose()
        this.currentTargetUserPublicId = null
        super.dropView(view)
    }

    fun startPolling(targetUserPublicId: String) {
        // Returns only while a poll is running for this same user; a new user or a stopped poll
        // starts again from a fresh first page.
        if (!disposable.isDisposed && currentTargetUserPublicId == targetUserPublicId) return

        currentTargetUserPublicId = targetUserPublicId

        // Passes the current time in whole seconds, for example 12_345 ms becomes 12.
        nextPage = placements.get(targetUserPublicId, System.currentTimeMillis() / 1000L)

        // First tick after 500 ms, then every 10 s, on the computation scheduler; results are
        // observed on the main thread, so `nextPage`, `pageDisposable` and view calls are only
        // touched there. An error in the timer ends polling quietly.
        disposable = disposable.disposeAndReplace(Flowable.interval(START_DELAY_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                .onErrorResumeNext { _: Throwable -> Flowable.empty<Long>() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tick ->
                    if (!pageDisposable.isDisposed) {
                        // Keeps only one page request in flight: a response still pending after 10
                        // s is dropped, and the next request replaces it.
                        pageDisposable.dispose()
                    }
                    // A failed page turns into an empty page with no follow-up, so `nextPage`
                    // stays the same and is retried on the next tick.
                    nextPage?.also { next ->
                        pageDisposable = next
                                .onErrorResumeNext { _: Throwable ->
                                    Single.just(ItemsAndNextPageSingle(emptyList(), null))
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ page ->
                                    page.nextPage?.also { nextPage = it }
                                    // Drops stickers whose id matches a recently posted one; with
                                    // page ids 1 and 2 and id 2 posted locally, only 1 is shown.
                                    val stickers = page.items.filterIsInstance<Sticker>().filter {
                                        recentlyPostedStickers.none { rs -> rs.id == it.id }
                                    }
                                    // Skips calling the view when nothing new is left after
                                    // filtering.
                                    if (stickers.isNotEmpty()) {
                                        view.addStickers(stickers)
                                    }
                                }) { err ->
                                    logger.error("failed to request page of stickers: {}", err.message, err)
                                }
                    }
                }) { err ->
                    logger.error("failed to poll stickers: {}", err.message, err)
                })
    }

    fun showPurchasedSticker(sticker: Sticker) {
        recentlyPostedStickers.add(sticker)
        // Keeps at most the 10 newest local posts; the 11th add removes the oldest, which a later
        // poll may then show again.
        if (recentlyPostedStickers.size > 10) {
            recentlyPostedStickers.removeAt(0)
        }
        // Shows the purchase at once instead of waiting for the next poll.
        view.addStickers(listOf(sticker))
    }

    fun onPause() {
        // Leaves `currentTargetUserPublicId` set so `onResume` can restart for the same user.
        disposable.dispose()
        pageDisposable.dispose()
    }

    fun onResume() {
        val publicId = currentTargetUserPublicId
        // Clearing the id first means the guard in `startPolling` cannot match, so polling
        // restarts even if it was never paused.
        currentTargetUserPublicId = null
        publicId?.also { startPolling(it) }
    }

    companion object {
        const val START_DELAY_MS: Long = 500
        const val POLL_INTERVAL_MS: Long = 10000
    }
}

package me.stream.screen.notification

import either.Either
import either.Left
import either.Right
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.notification.IncompleteNotification
import me.stream.data.notification.Notification
import me.stream.data.notification.NotificationList
import me.stream.data.notification.UnknownNotification
import me.stream.data.profile.MeManager
import me.stream.data.util.disposeAndReplace
import me.stream.log.ErrorReporter
import me.stream.view.SyntheticNotification
import org.slf4j.LoggerFactory

@ScreenScope
class Notifications @Inject constructor(
        private val notificationList: NotificationList,
        private val meManager: MeManager,
        private val errorReporter: ErrorReporter
) {
    private val logger = LoggerFactory.getLogger(this.javaClass)

    /**
     * Holds only the latest list. The error path reads it back through subject.value.
     */
    private val subject = ReplaySubject.createWithSize<List<Either<Notification, SyntheticNotification>>>(1)

    private val myAccountBS = BehaviorSubject.create<Either<Throwable, String>>()
    private val notificationListTypeBS = BehaviorSubject.create<NotificationList.Type>()
    /**
     * Starts as true, so the first subscription fetches the first page.
     */
    private val loadBS = BehaviorSubject.createDefault(true)

    private var disposable: Disposable = Disposables.disposed()
    private var myAccountDisposable: Disposable = Disposables.disposed()

    private var nextPage: Single<ItemsAndNextPageSingle<Notification>>? = null
    private var requestInProgress = false

    /**
     * Ids are kept for the life of this instance and are never cleared on an account or filter
     * change.
     */
    private val markedReadSoFar = mutableSetOf<Int>()

    init {
        // Pairs each distinct account result with the latest filter type. A repeated identical
        // pair is dropped, so calling load() again with the same type does not reset the list.
        disposable = myAccountBS.toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged()
                .switchMap { val slug = it; notificationListTypeBS.toFlowable(BackpressureStrategy.LATEST).map { slug to it } }
                .distinctUntilChanged()
                .doOnNext {
                    // user changed filter type or account slug, reset the list immediately
                    nextPage = null
                    // A new pair shows a single MoreNotification placeholder until the first page
                    // arrives.
                    subject.onNext(listOf(Right(SyntheticNotification.MoreNotification)))
                }
                .switchMap { val (slug, filter) = it; loadBS.toFlowable(BackpressureStrategy.LATEST).map { Triple(slug, filter, it) } }
                .flatMap {
                    val (slug, filter, refresh) = it
                    val nextRequest: Single<List<Either<Notification, SyntheticNotification>>> = when (slug) {
                        is Left -> Single.just(listOf(Right(SyntheticNotification.FailedMyAccountNotification(slug.value))))

                        is Right -> {
                            // A refresh, or a null nextPage, fetches the first page. After a
                            // reset, loadBS replays its last value, which may be false, but
                            // nextPage is already null, so the first page is still fetched.
                            val page = this@Notifications.nextPage.takeIf { !refresh } ?: when (filter) {
                                NotificationList.Type.ALL -> notificationList.get(slug.value)
                                else -> notificationList.get(slug.value, filter)
                            }

                            runApiRequest(page)
                        }
                    }

                    // On failure, trailing synthetic entries are dropped from the last list and a
                    // failure entry is added. For example, [n1, n2, More] becomes [n1, n2,
                    // Failed].
                    nextRequest
                            .onErrorResumeNext { throwable: Throwable ->
                                // keep everything up to the last real notification, then append the failure entry
                                Single.just(
                                        subject.value.orEmpty().dropLastWhile { it is Right } +
                                                Right(SyntheticNotification.FailedListNotification(throwable))
                                )
                            }
                            .toFlowable()
                }
                .subscribe { subject.onNext(it) }

    }

    private fun runApiRequest(apiRequest: Single<ItemsAndNextPageSingle<Notification>>):
            Single<List<Either<Notification, SyntheticNotification>>> {
        return apiRequest
                .doOnSubscribe { requestInProgress = true }
                .doOnEvent { t, _ ->
                    requestInProgress = false
                    // An error leaves t null, so nextPage becomes null. loadMore() then does
                    // nothing until refresh() is called.
                    nextPage = t?.nextPage
                }
                .map { when {
                    // An empty page shows CompletedEmptyNotification even when the response
                    // carries a nextPage.
                    it.items.isEmpty() ->
                        listOf(Right(SyntheticNotification.CompletedEmptyNotification))
                    it.nextPage == null ->
                        it.items.map { Left(it) } + Right(SyntheticNotification.CompletedNotification)
                    else ->
                        it.items.map { Left(it) } + Right(SyntheticNotification.MoreNotification)
                } }
    }

    /**
     * Emits the current list of notifications and synthetic entries. The latest list is replayed to new subscribers.
     */
    fun monitor(): Flowable<List<Either<Notification, SyntheticNotification>>> =
            subject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Initiates infrastructure to begin loading the types of notifications requested if not already in place
     *
     * The first time this method is called, the client wants to begin loading first page.
     *
     * On additional calls, changes the type of notification and resets the paging state.
     */
    fun load(type: NotificationList.Type) {
        // The account is requested only until myAccountBS holds a value. Later calls only change
        // the type.
        if (!myAccountBS.hasValue()) {
            myAccountDisposable = myAccountDisposable disposeAndReplace meManager.getOrError().subscribe(
                    { myAccountBS.onNext(Right(it.slug)) },
                    { myAccountBS.onNext(Left(it)) }
            )
        }

        notificationListTypeBS.onNext(type)
    }

    /**
     * Requests the next page unless there is none or a request is already in flight
     */
    fun loadMore() {
        // Keeps loads from overlapping, since flatMap would emit each response as it arrives.
        if (nextPage == null || requestInProgress) {
            return
        }

        // False means continue from nextPage rather than the first page.
        loadBS.onNext(false)
    }

    /** Whether another page can be requested after this one */
    fun hasMore(): Boolean = nextPage != null

    /**
     * Clears out the collected list of results. If an initial load has been initiated by the client, a new request to
     * retrieve the first page will be run automatically
     */
    fun refresh() {
        // A refresh during a request is ignored, not queued.
        if (requestInProgress) {
            return
        }

        with (nextPage) {
            nextPage = null

            subject.onNext(listOf(Right(SyntheticNotification.MoreNotification)))
        }

        loadBS.onNext(true)
    }

    /**
     * Marks a notification as read on the server, at most once per notification.
     *
     * If the current user's slug is unavailable, the problem is reported silently.
     */
    fun markNotificationRead(notification: Notification) {
        val slugOrThrow = when (val slug = myAccountBS.value) {
            null -> null
            is Left -> null
            is Right -> slug.value
        }

        if (slugOrThrow == null) {
            IllegalArgumentException("somehow got here without a user slug?!")
            errorReporter.handleSilentException(
                    logger, IllegalArgumentException("somehow got here without a user slug?!")
            )
            return
        }

        if (!notification.new || notification.id in markedReadSoFar) {
            return
        }

        notificationList.markRead(slugOrThrow, notification.id)
                .doOnComplete {
                    // The id is recorded only after the server call completes. A failed call can
                    // be retried, and two calls made before completion both send a request.
                    markedReadSoFar += notification.id

                    val alertRelevantProperty = when (notification) {
                        is UnknownNotification -> "unknown notification type: ${notification.type}"
                        is IncompleteNotification -> "incomplete notification type: ${notification.type}, #${notification.id}"
                        else -> null
                    }
                    // Only unknown or incomplete notifications are reported, and only after they
                    // were marked read.
                    val failMessage = alertRelevantProperty?.let { "user shown $it" }

                    failMessage?.let {
                        errorReporter.handleSilentException(
                                logger, IllegalArgumentException(it)
                        )
                    }
                }
                .onErrorComplete()
                .subscribe()
    }
}

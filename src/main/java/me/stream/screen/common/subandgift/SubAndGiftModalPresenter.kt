/*
 * Drives a modal for subscribing to a stream, sending gifts, buying stickers, username colours and
 * sparkle blocks, and topping up sparkles. setStream pushes a (stream, profile, mode) triple into
 * a BehaviorSubject. The chain built by refreshCard turns each triple into display data through
 * RefreshCardMapper, and that data reaches the view on the main thread. Purchases and panel swaps
 * run as Rx chains whose Disposable fields also act as busy flags. dropView disposes all four
 * chains.
 */
package me.stream.screen.common.subandgift

import android.os.Bundle

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Maybe.empty
import io.reactivex.Single
import io.reactivex.Single.defer
import io.reactivex.Single.just
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers.computation
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit.MILLISECONDS

import javax.inject.Inject
import javax.inject.Named

import me.stream.api.subscription.SubscribeChangeRecurringApiRequest
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.data.placements.Placements
import me.stream.data.placements.PurchasableSticker
import me.stream.data.product.GiftFactory
import me.stream.data.product.SubscribeToStreamFactory
import me.stream.data.product.UnlockUsernameColorFactory
import me.stream.data.profile.Balances
import me.stream.data.profile.BalancesData
import me.stream.data.profile.BalancesData.Currency.SPARKLES
import me.stream.data.profile.BalancesData.Currency.UNICORNS
import me.stream.data.profile.Loyalty
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.subscription.StreamSubscription
import me.stream.data.subscription.StreamSubscriptionList
import me.stream.data.util.disposeAndReplace
import me.stream.log.ErrorReporter
import me.stream.model.store.SparkleBlock
import me.stream.model.store.SparkleBlockData
import me.stream.model.store.SparkleBlockException
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.screen.common.subandgift.SubAndGiftModalView.FailureType.BUYING_ERROR
import me.stream.screen.common.subandgift.SubAndGiftModalView.FailureType.BUYING_ERROR_INVOICE
import me.stream.screen.common.subandgift.SubAndGiftModalView.FailureType.PURCHASE_CANCELED
import me.stream.screen.common.subandgift.SubAndGiftModalView.Mode.USERNAME_COLOR
import me.stream.screen.common.subandgift.SubAndGiftModalView.Mode.USERNAME_COLOR_ALL_OPTIONS
import me.stream.screen.common.subandgift.SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY
import me.stream.util.Analytics

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

/**
 * Dependencies are injected. Members marked internal are read by the package's helper classes,
 * which each receive this presenter as their first argument.
 */
class SubAndGiftModalPresenter @Inject constructor(
    internal val callback: Callback,
    internal val balances: Balances,
    internal val sparkleBlock: SparkleBlock,
    private val analytics: Analytics,
    internal val errorReporter: ErrorReporter,
    @Named("SPARKLE_GIFT_AMOUNTS") internal val sparkleGiftAmounts: List<Int>,
    private val giftFactory: GiftFactory,
    private val streamSubscriptionList: StreamSubscriptionList,
    internal val subscribeChangeRecurringApiRequest: SubscribeChangeRecurringApiRequest,
    private val subscribeToStreamFactory: SubscribeToStreamFactory,
    private val placements: Placements,
    private val usernameColors: UsernameColors,
    internal val unlockUsernameColorFactory: UnlockUsernameColorFactory,
    internal val loyalty: Loyalty
) : ViewPresenter<SubAndGiftModalView>() {

    /**
     * Used only when a sparkle block purchase fails with something other than a
     * SparkleBlockException, so errorReporter can log it silently.
     */
    internal val logger = LoggerFactory.getLogger(SubAndGiftModalPresenter::class.java)

    /**
     * Holds the chain built by refreshCard. It starts disposed so the first refreshCard has
     * nothing live to replace.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Busy flag shared by getSparklesClicked, showGiftsClicked and showGiftSubscriptionPrompt.
     * While it is not disposed, those methods return without doing anything.
     */
    private var showDialogDelayDisposable: Disposable = Disposables.disposed()
    /**
     * Pending gift or subscription purchase. onBackPressed swallows back presses while this is not
     * disposed.
     */
    internal var purchaseDisposable: Disposable = Disposables.disposed()
    /**
     * Pending sparkle block purchase. onSparkleBlockClicked ignores taps until this chain has
     * ended.
     */
    private var sparkleBlockDisposable: Disposable = Disposables.disposed()

    /**
     * A BehaviorSubject replays the latest triple to each new subscriber. A refreshCard made after
     * setStream therefore rebuilds from the last values at once. Before the first setStream call,
     * nothing is emitted.
     */
    private val streamAndMyProfileBs: BehaviorSubject<Triple<Stream, Me, SubAndGiftModalView.Mode>> =
        BehaviorSubject.create()

    /**
     * Each refreshCard emission replaces this with data.showSparkleBlocksCb, and showNonSufficient
     * calls it. Until the first emission it is a no-op.
     */
    internal var getSparklesClickedCb: () -> Unit = {}

    /**
     * The view for the helper classes of this package: mortar's getView() is protected.
     */
    internal val currentView: SubAndGiftModalView
        get() = view

    /**
     * Subscribes to the triple stream as soon as the view loads. Display data appears only once
     * setStream has supplied a triple.
     */
    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        refreshCard(false)
    }

    /**
     * All chains are disposed before the view is detached, so no pending callback reaches a view
     * that has been dropped.
     */
    override fun dropView(view: SubAndGiftModalView?) {
        disposable.dispose()
        showDialogDelayDisposable.dispose()
        purchaseDisposable.dispose()
        sparkleBlockDisposable.dispose()
        super.dropView(view)
    }

    /**
     * Every call emits a new triple. The live refreshCard chain flatMaps it and rebuilds the
     * display from it.
     */
    fun setStream(stream: Stream, myAccount: Me, mode: SubAndGiftModalView.Mode) {
        streamAndMyProfileBs.onNext(Triple(stream, myAccount, mode))
    }

    /**
     * The lambda passed with the "stream" label closes the modal through callback.
     */
    fun showFailedToLoadStream() {
        view.showLoadStoreError("stream") { callback.onCloseSubAndGiftModalClicked() }
    }

    fun onCloseClicked() {
        callback.onCloseSubAndGiftModalClicked()
    }

    /**
     * The early return makes a double tap start only one purchase. Success is handled by
     * SparkleBlockPurchaseAction. Errors first turn off the progress indicator and are then mapped
     * to a failure type below.
     */
    internal fun onSparkleBlockClicked(sparkleBlockData: SparkleBlockData) {
        if (!sparkleBlockDisposable.isDisposed) {
            return
        }
        val disposable = sparkleBlock.purchase(sparkleBlockData)
            .doOnSubscribe {
                view.hideSparkleBlockPurchaseError()
                view.showSparkleBlockPurchaseInProgress(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SparkleBlockPurchaseAction(this, sparkleBlockData), { e ->
                view.showSparkleBlockPurchaseInProgress(false)
                // INVOICE logs a purchase error with reason "invoice" and shows
                // BUYING_ERROR_INVOICE. IAB_PURCHASE_CANCELED logs a cancel event with no reason
                // and shows PURCHASE_CANCELED. Any other type logs reason "unknown" and shows
                // BUYING_ERROR. Exceptions of other classes skip analytics, are reported silently
                // and also show BUYING_ERROR.
                if (e is SparkleBlockException) {
                    when (e.type) {
                        SparkleBlockException.Type.INVOICE -> {
                            analytics.logEvent(
                                "iapStorePurchaseError",
                                Bundle().apply {
                                    putString(
                                        "item",
                                        sparkleBlockData.productKey
                                    )
                                    putString(
                                        "reason",
                                        "invoice"
                                    )
                                })
                            view.showSparkleBlockPurchaseFailure(BUYING_ERROR_INVOICE)
                        }
                        SparkleBlockException.Type.IAB_PURCHASE_CANCELED -> {
                            analytics.logEvent(
                                "iapStorePurchaseCanceled",
                                Bundle().apply {
                                    putString(
                                        "item",
                                        sparkleBlockData.productKey
                                    )
                                })
                            view.showSparkleBlockPurchaseFailure(PURCHASE_CANCELED)
                        }
                        else -> {
                            analytics.logEvent(
                                "iapStorePurchaseError",
                                Bundle().apply {
                                    putString(
                                        "item",
                                        sparkleBlockData.productKey
                                    )
                                    putString("reason", "unknown")
                                })
                            view.showSparkleBlockPurchaseFailure(BUYING_ERROR)
                        }
                    }
                } else {
                    errorReporter.handleSilentException(logger, e)
                    view.showSparkleBlockPurchaseFailure(BUYING_ERROR)
                }
            })
        // Storing the subscription arms the guard at the top of this method.
        sparkleBlockDisposable = disposable
    }

    /**
     * Returns true when the back press was handled. The `||` chain short-circuits, so only the
     * first hide call that returns true runs, and its panel is the one closed. The result is false
     * only when every hide call returned false.
     */
    fun onBackPressed(): Boolean {
        return if (!purchaseDisposable.isDisposed) {
            // purchase is in progress, so we don't do anything here
            true
        } else view.hideStickerHelp()
                || view.hideSubscribeSuccess()
                || view.hideSparkleBlockPurchaseError()
                || view.hideSparkleBlocks()
                || view.hideSparkleGifts()
                || view.hideGiftSubscriptionPrompt()
                || view.hideSubscribeOptions()
    }

    /**
     * Resets the progress indicator, the error panel and the sparkle blocks panel together.
     */
    fun onErrorCancelClicked() {
        view.showSparkleBlockPurchaseInProgress(false)
        view.hideSparkleBlockPurchaseError()
        view.hideSparkleBlocks()
    }

    fun refresh() {
        refreshCard(false)
    }

    internal fun getSparklesClicked(
        incompletePurchases: List<SparkleBlockPurchaseData>,
        sparkleBlocks: List<SparkleBlockData>
    ) {
        // showDialogDelayDisposable is shared by getSparklesClicked, showGiftsClicked and
        // showGiftSubscriptionPrompt. Taps are ignored while any of their delayed swaps is still
        // pending, so only one panel swap runs at a time.
        if (!showDialogDelayDisposable.isDisposed) {
            return
        }
        // The `or` calls are not short-circuited, so every listed panel is hidden, not just the
        // first open one. If any of them returned true, SparklesClickAction waits 300 ms on the
        // computation scheduler so the hide animation can finish. Otherwise it runs after an
        // immediate completion, which is still posted to the main thread.
        showDialogDelayDisposable =
            (if (view.hideSparkleBlocks() or view.hideSparkleGifts() or view.hideSparkleBlockPurchaseError()
                or view.hideSubscribeOptions() or view.hideGiftSubscriptionPrompt()) {
                Completable.timer(GIFT_BLOCK_SWAP_ANIMATION_DELAY_MS, MILLISECONDS, computation())
            } else {
                Completable.complete()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SparklesClickAction(this, sparkleBlocks, incompletePurchases))
    }

    /**
     * Unlike getSparklesClicked, only the sparkle blocks panel is checked and hidden here before
     * the 300 ms wait.
     */
    internal fun showGiftsClicked(
        currentSparklesBalance: Long,
        myUserPublicId: String,
        theirUserPublicId: String
    ) {
        if (!showDialogDelayDisposable.isDisposed) {
            return
        }
        showDialogDelayDisposable =
            (if (view.hideSparkleBlocks()) {
                Completable.timer(GIFT_BLOCK_SWAP_ANIMATION_DELAY_MS, MILLISECONDS, computation())
            } else {
                Completable.complete()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ShowGiftsClickedAction(
                        this,
                        currentSparklesBalance, myUserPublicId, theirUserPublicId
                    )
                )
    }

    /**
     * The new chain is subscribed before the old one is handed to disposeAndReplace.
     * overrideUserSubscribed goes to RefreshCardMapper; purchaseSubscription passes true after a
     * successful subscription. Each emission clears the progress indicator, sets the display data
     * and refreshes getSparklesClickedCb. Errors go to RefreshCardErrorConsumer.
     */
    internal fun refreshCard(overrideUserSubscribed: Boolean) {
        val oldDisposable = disposable
        val newDisposable = streamAndMyProfileBs.toFlowable(BackpressureStrategy.BUFFER)
            .flatMap(RefreshCardMapper(this, overrideUserSubscribed))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                view.showSparkleBlockPurchaseInProgress(false)
                view.setDisplayValue(data)
                getSparklesClickedCb = data.showSparkleBlocksCb
            }, RefreshCardErrorConsumer(this))
        disposable = disposeAndReplace(oldDisposable, newDisposable)
    }

    /**
     * When userIsSubscribed is true, the active subscription between my account and the streamer
     * is looked up. Otherwise an empty Maybe is used. A found subscription is mapped by
     * SubscriptionToOptional. An empty result, including a lookup that finds nothing, falls back
     * to the deferred EmptyOptionalSingle, so the result always yields one value for
     * SubAndGiftModeMapper.
     */
    internal fun makeDataSubAndGiftMode(
        stream: Stream,
        myAccount: Me,
        userIsSubscribed: Boolean,
        balance: BalancesData,
        availableBlocks: List<SparkleBlockData>,
        showSparkleBlocksCb: () -> Unit
    ): Single<SubAndGiftModeData> {
        val subscription = if (userIsSubscribed) {
            streamSubscriptionList.getSpecificActiveOnly(myAccount.publicId, stream.userPublicId)
        } else {
            empty()
        }

        // Both balances are read once here and captured by the mapper. Later balance changes need
        // a new refresh.
        val currentSparklesBalance = balance.get(SPARKLES)
        val currentUnicornsBalance = balance.get(UNICORNS)

        return subscription.map(SubscriptionToOptional)
            .switchIfEmpty(defer(EmptyOptionalSingle))
            .map(
                SubAndGiftModeMapper(
                    this, currentSparklesBalance, stream, myAccount,
                    userIsSubscribed, currentUnicornsBalance, availableBlocks, showSparkleBlocksCb
                )
            )
    }

    internal fun makeDataStickerMode(
        stream: Stream,
        balance: BalancesData,
        availableBlocks: List<SparkleBlockData>,
        showSparkleBlocksCb: () -> Unit
    ): Single<StickerModeData> {
        // Stickers are fetched only when the stream has stickers enabled and is active. Otherwise
        // an empty list still lets StickerModeMapper build the data.
        val stickers = if (stream.areStickersEnabled() && stream.isActive) {
            placements.getPurchasableStickers(stream.userPublicId)
        } else {
            just(emptyList())
        }

        val currentSparklesBalance = balance.get(SPARKLES)
        val currentUnicornsBalance = balance.get(UNICORNS)

        return stickers
            .map(
                StickerModeMapper(
                    this, currentSparklesBalance, stream, currentUnicornsBalance, availableBlocks, showSparkleBlocksCb
                )
            )
    }

    internal fun makeDataUsernameColorMode(
        stream: Stream,
        myAccount: Me,
        balance: BalancesData,
        availableBlocks: List<SparkleBlockData>,
        mode: SubAndGiftModalView.Mode,
        includeSupporter: Boolean,
        showSparkleBlocksCb: () -> Unit
    ): Single<UsernameColorModeData> {
        // An unsupported mode throws synchronously at call time, not as an error inside the
        // returned Single.
        if (mode != USERNAME_COLOR
                && mode != USERNAME_COLOR_PURCHASED_ONLY
                && mode != USERNAME_COLOR_ALL_OPTIONS) {
            throw IllegalArgumentException("wrong mode")
        }

        // Flag choice per mode. USERNAME_COLOR includes unpurchased colours, takes supporter
        // colours from includeSupporter and subscriber colours from stream.isUserSubscribed.
        // PURCHASED_ONLY differs only by excluding unpurchased colours. ALL_OPTIONS includes
        // everything regardless of the arguments.
        val usernameColorsList = when (mode) {
            USERNAME_COLOR -> usernameColors
                .get(
                    stream.chatroomId,
                    myAccount.publicId,
                    includeUnpurchased = true,
                    includeSupporter = includeSupporter,
                    includeSubscriber = stream.isUserSubscribed
                )
            USERNAME_COLOR_PURCHASED_ONLY -> usernameColors
                .get(
                    roomId = stream.chatroomId,
                    userPublicId = myAccount.publicId,
                    includeSupporter = includeSupporter,
                    includeUnpurchased = false,
                    includeSubscriber = stream.isUserSubscribed
                )

            // USERNAME_COLOR_ALL_OPTIONS
            else -> usernameColors
                .get(
                    roomId = stream.chatroomId,
                    userPublicId = myAccount.publicId,
                    includeUnpurchased = true,
                    includeSupporter = true,
                    includeSubscriber = true
                )
        }

        val currentSparklesBalance = balance.get(SPARKLES)
        val currentUnicornsBalance = balance.get(UNICORNS)

        // Receives the whole balance object, not just the two currency values passed to the
        // mapper.
        val usernameColorCb = UsernameColorClickCb(this, myAccount, balance, stream)

        return usernameColorsList
            .map(
                UsernameColorModeMapper(
                    stream,
                    currentSparklesBalance,
                    currentUnicornsBalance,
                    availableBlocks,
                    showSparkleBlocksCb,
                    usernameColorCb
                )
            )
    }

    /**
     * Nothing blocks a second call; the previous purchase subscription is passed to
     * disposeAndReplace. Success closes the modal, and failures go to PurchaseFailureHandler
     * tagged "gift".
     */
    internal fun purchaseGift(
        giftAmount: Int,
        myUserPublicId: String,
        theirUserPublicId: String
    ) {
        val gift = giftFactory.get(giftAmount, myUserPublicId, theirUserPublicId)

        val oldPurchaseDisposable = purchaseDisposable
        val disposable = gift.purchase()
            .doOnSubscribe {
                view.hideSparkleBlockPurchaseError()
                view.showSparkleBlockPurchaseInProgress(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCloseClicked() }, handlePurchaseException("gift"))
        purchaseDisposable = disposeAndReplace(oldPurchaseDisposable, disposable)
    }

    /**
     * The 1000 ms delay holds back only the success signal; RxJava's delay overload without
     * delayError does not hold back errors. After the delay, refreshCard(true) starts on the
     * computation thread, before SubscribeSuccessAction runs on the main thread.
     */
    internal fun purchaseSubscription(stream: Stream) {
        val subscribeToStream = subscribeToStreamFactory.get(stream)

        val oldPurchaseDisposable = purchaseDisposable
        val disposable = subscribeToStream.purchase()
            .doOnSubscribe {
                view.hideSparkleBlockPurchaseError()
                view.showSparkleBlockPurchaseInProgress(true)
            }
            .delay(SUB_SUCCESS_NOTICE_DELAY_MS, MILLISECONDS, computation())
            .doOnComplete { refreshCard(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeSuccessAction(this), handlePurchaseException("subscription"))
        purchaseDisposable = disposeAndReplace(oldPurchaseDisposable, disposable)
    }

    /**
     * Wraps the subscription in a (Boolean) -> Unit handler, used as an auto-renew toggle
     * listener.
     */
    internal fun toggleAutoRenewHandler(streamSubscription: StreamSubscription): (Boolean) -> Unit =
        ToggleAutoRenewHandler(this, streamSubscription)

    /**
     * The tag names the product ("gift" or "subscription") for PurchaseFailureHandler.
     */
    internal fun handlePurchaseException(tag: String): (Throwable) -> Unit =
        PurchaseFailureHandler(this, tag)

    /**
     * Any currency other than SPARKLES takes the unicorn branch, which offers only a dismiss
     * action.
     */
    internal fun showNonSufficient(currency: BalancesData.Currency) {
        if (currency == SPARKLES) {
            view.showNonSufficientSparkles(
                {
                    // Disposing the shared swap flag cancels any pending delayed swap and frees
                    // the guard before the callback runs.
                    showDialogDelayDisposable.dispose()
                    view.hideSparkleBlockPurchaseError()
                    getSparklesClickedCb()
                },
                { view.hideSparkleBlockPurchaseError() }
            )
        } else {
            view.showNonSufficientUnicorns(
                { view.hideSparkleBlockPurchaseError() }
            )
        }
    }

    /**
     * The prompt itself is not among the panels hidden here. Other open panels trigger the same
     * 300 ms wait as getSparklesClicked.
     */
    internal fun showGiftSubscriptionPrompt(stream: Stream) {
        if (!showDialogDelayDisposable.isDisposed) {
            return
        }
        showDialogDelayDisposable =
            (if (view.hideSparkleBlocks() or view.hideSparkleGifts() or view.hideSparkleBlockPurchaseError()
                or view.hideSubscribeOptions()) {
                Completable.timer(GIFT_BLOCK_SWAP_ANIMATION_DELAY_MS, MILLISECONDS, computation())
            } else {
                Completable.complete()
            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action { view.showGiftSubscriptionPrompt(stream) })
    }

    /**
     * Actions the modal hands to its host. The presenter itself calls only
     * onCloseSubAndGiftModalClicked.
     */
    interface Callback {

        fun onCloseSubAndGiftModalClicked()

        fun onDonateClicked(stream: Stream)

        fun onPurchasableStickerClicked(sticker: PurchasableSticker, theirUserPublicId: String)

        fun onAvailableUsernameColorClicked(
            usernameColor: UsernameColor,
            myUserPublicId: String,
            chatroomId: String
        )
    }

    /**
     * Both values are milliseconds. The first is the wait after hiding a panel before showing the
     * next. The second delays the success notice after subscribing.
     */
    companion object {
        const val GIFT_BLOCK_SWAP_ANIMATION_DELAY_MS = 300L
        const val SUB_SUCCESS_NOTICE_DELAY_MS = 1000L
    }
}

/**
 * Lets the helper classes (RefreshCardErrorConsumer, SparklesClickAction, ...) write `presenter.view`.
 */
internal val SubAndGiftModalPresenter.view: SubAndGiftModalView
    get() = currentView

/*
 * Drives a gift subscription flow: it asks for a recipient's username, looks up that user's
 * stream, asks for confirmation with the coin cost, then buys the gift. setValues supplies the
 * stream and close callback, and onLoad waits for them before showing the first prompt. Lookup and
 * purchase share one disposable, so starting either cancels whatever step was still running.
 * dropView cancels both subscriptions.
 */
package me.stream.screen.common.subandgift

import android.os.Bundle
import android.view.View
import flow.Flow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.product.GiftSubscriptionFactory
import me.stream.data.product.ProductException
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GiftSubscriptionPresenter @Inject constructor(
    private val streamMonitor: StreamMonitor,
    private val giftSubscriptionFactory: GiftSubscriptionFactory
) : ViewPresenter<GiftSubscriptionView>() {
    private val logger: Logger = LoggerFactory.getLogger(GiftSubscriptionPresenter::class.java)
    private var disposable: Disposable = Disposables.disposed()
    /**
     * A BehaviorSubject replays its latest pair, so setValues may be called before or after onLoad
     * and the pair still reaches the view.
     */
    private val initBs = BehaviorSubject.create<Pair<Stream, () -> Unit>>()
    private var initDisposable: Disposable = Disposables.disposed()

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        // firstOrError takes only the first pair; a setValues call after that pair has arrived
        // does not restart the flow.
        initDisposable = initDisposable.disposeAndReplace(
            initBs.firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (stream, closeCb) ->
                    view.showPrompt {
                        lookUpUserThenConfirm(it, stream.clientSlug, stream, closeCb)
                    }
                }, { e ->
                    logger.error("wholly unexpected exception occurred while waiting for data: {}", e.message, e)
                    // No pair exists on this path, so there is no closeCb to call; the view goes
                    // back through Flow instead, and the username is left empty because none was
                    // entered.
                    view.showProductPurchaseFailure(
                        ProductException.Type.SERVER_FAILURE_PRE_TRANSACTION,
                        "",
                        e.toUserFacingString(),
                        closeCb = {
                            Flow.get(view as View).goBack()
                        }
                    )
                })
        )
    }

    /**
     * Disposing both subscriptions stops pending lookups or purchases from calling into a view
     * that is being dropped.
     */
    override fun dropView(view: GiftSubscriptionView) {
        disposable.dispose()
        initDisposable.dispose()
        super.dropView(view)
    }

    fun setValues(stream: Stream, closeCb: () -> Unit) {
        initBs.onNext(stream to closeCb)
    }

    /**
     * firstOrError keeps only the first stream value for the username, and doOnSubscribe shows the
     * waiting state before any result arrives.
     */
    private fun lookUpUserThenConfirm(username: String, clientSlug: String, stream: Stream, closeCb: () -> Unit) {
        this.disposable = this.disposable.disposeAndReplace(
            streamMonitor.monitorStreamChanges(username, clientSlug)
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showUsernameWaiting() }
                .subscribe({ gifteeStream ->
                    view.showConfirm(
                        username,
                        stream.subscribeCoinCost,
                        confirmCb = {
                            this.sendGift(stream, username, gifteeStream.userPublicId, closeCb)
                        }, cancelCb = {
                            view.showPrompt {
                                // Cancelling returns to the username prompt with the same stream
                                // and callback, so the user can enter a different recipient.
                                lookUpUserThenConfirm(it, stream.clientSlug, stream, closeCb)
                            }
                        }
                    )
                }, { e ->
                    // a 404 just means the user doesn't exist, so it isn't logged
                    if (!e.isHttpExceptionCode(404)) {
                        logger.error("failed to get user information: {}", e.message, e)
                    }
                    // The 404 flag lets the view tell a missing user apart from other failures;
                    // its callback retries the lookup with the newly entered name.
                    view.showUsernameError(
                        username,
                        e.isHttpExceptionCode(404),
                        e.toUserFacingString()
                    ) {
                        lookUpUserThenConfirm(it, clientSlug, stream, closeCb)
                    }
                })
        )
    }

    /**
     * The gift targets the giftee's public id, while the username is kept only for failure
     * messages.
     */
    private fun sendGift(stream: Stream, gifteeUsername: String, gifteeUserPublicId: String, closeCb: () -> Unit) {
        val subscription = giftSubscriptionFactory.get(stream, gifteeUserPublicId)
        this.disposable = this.disposable.disposeAndReplace(
            subscription.purchase()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view.showPurchaseWaiting()
                }
                .subscribe({
                    // closeCb runs only after a successful purchase, or from the failure view.
                    closeCb()
                }, { e ->
                    logger.error("failed to purchase: {}", e.message, e)
                    if (e is ProductException) {
                        // The first API reason message is shown if there is one; otherwise the
                        // wrapped cause's user-facing string is used, which is null when there is
                        // no cause.
                        view.showProductPurchaseFailure(e.type, gifteeUsername, (e.t as? ApiRequestException)?.reasons?.firstOrNull()?.message ?: e.t?.toUserFacingString(), closeCb)
                    } else {
                        view.showProductPurchaseFailure(null, gifteeUsername, e.toUserFacingString(), closeCb)
                    }
                })
        )
    }
}

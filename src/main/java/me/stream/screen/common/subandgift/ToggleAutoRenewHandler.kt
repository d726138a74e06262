/*
 * Function object called with the wanted auto-renew state of a subscription. It sends the enable
 * or disable request and updates the modal's purchase UI. It shares the presenter's
 * purchaseDisposable with purchases, so a toggle is ignored while that disposable is active, and
 * it stores its own request there. On success or failure, it redraws the auto-renew options with a
 * fresh handler from the presenter.
 */
package me.stream.screen.common.subandgift

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import me.stream.api.subscription.SubscribeChangeRecurringApiRequest
import me.stream.data.subscription.StreamSubscription
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString

class ToggleAutoRenewHandler internal constructor(
        private val presenter: SubAndGiftModalPresenter,
        private val streamSubscription: StreamSubscription
) : (Boolean) -> Unit {

    override fun invoke(setRenew: Boolean) {
        if (!presenter.purchaseDisposable.isDisposed) {
            return
        }
        val changeRecurringRequest: Single<SubscribeChangeRecurringApiRequest.ChangeResult> = if (setRenew) {
            presenter.subscribeChangeRecurringApiRequest.enableRecurring(streamSubscription)
        } else {
            presenter.subscribeChangeRecurringApiRequest.disableRecurring(streamSubscription)
        }
        val oldDisposable = presenter.purchaseDisposable
        val disposable = changeRecurringRequest.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    presenter.view.hideSparkleBlockPurchaseError()
                    presenter.view.showSparkleBlockPurchaseInProgress(true)
                }
                .subscribe({
                    presenter.view.showSparkleBlockPurchaseInProgress(false)
                    presenter.view.overrideAutoRenewOptions(streamSubscription, setRenew, presenter.toggleAutoRenewHandler(streamSubscription))
                }, { e ->
                    presenter.view.showSparkleBlockPurchaseInProgress(false)
                    presenter.errorReporter.handleSilentException(presenter.logger, e)
                    presenter.view.showChangeAutoRenewFailure(e.toUserFacingString()) {
                        presenter.view.hideSparkleBlockPurchaseError()
                        presenter.view.hideSubscribeOptions()
                        // After a failure, the options go back to the subscription's stored
                        // isRecurring flag, not the requested value.
                        presenter.view.overrideAutoRenewOptions(streamSubscription, streamSubscription.isRecurring, presenter.toggleAutoRenewHandler(streamSubscription))
                    }
                })
        // Stores this request's disposable through disposeAndReplace, and later in-flight checks
        // read it there.
        presenter.purchaseDisposable = disposeAndReplace(oldDisposable, disposable)
    }
}

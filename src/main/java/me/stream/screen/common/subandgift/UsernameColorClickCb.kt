/*
 * Handles a tap on a username color. A locked color with a cost goes through a purchase checked
 * against the balance in that color's currency. On success, observed on the main thread, the
 * purchase reports the selection and shows a purchase success view. Any other color closes the
 * modal and reports the selection at once.
 */
package me.stream.screen.common.subandgift

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import me.stream.chat.message.UsernameColor
import me.stream.data.product.ProductException
import me.stream.data.profile.BalancesData
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.util.disposeAndReplace

internal class UsernameColorClickCb(
    private val presenter: SubAndGiftModalPresenter,
    private val myAccount: Me,
    private val balance: BalancesData,
    private val stream: Stream
) : (UsernameColor) -> Unit {

    override fun invoke(usernameColor: UsernameColor) {
        // A locked color without a cost falls to the else branch and is reported as selected, like
        // an unlocked one.
        if (usernameColor.isLocked && usernameColor.cost != null) {
            presenter.view.showSparkleBlockPurchaseInProgress(true)
            val productCost = usernameColor.cost!!
            val purchaseProduct = presenter.unlockUsernameColorFactory.get(
                    userPublicId = myAccount.publicId,
                    currency = productCost.currency,
                    cost = productCost.cost,
                    productId = usernameColor.id.toString()
            )
            // The cost may equal the balance: a cost of 30 with a balance of 30 purchases. A
            // balance of 29 yields a NON_SUFFICIENT_FUNDS error Completable, which reaches
            // handlePurchaseException like a failed purchase.
            val purchase = if (productCost.cost <= balance.get(productCost.currency)) {
                purchaseProduct.purchase()
            } else {
                Completable.error(ProductException(ProductException.Type.NON_SUFFICIENT_FUNDS, purchaseProduct))
            }

            presenter.run {
                // The earlier purchaseDisposable is read first and then replaced, through
                // disposeAndReplace, by this new subscription.
                val disposable = purchaseDisposable
                // Results are observed on the Android main thread because both handlers touch the
                // view.
                val widgetDisposable = purchase.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        callback.onAvailableUsernameColorClicked(
                                usernameColor = usernameColor,
                                myUserPublicId = myAccount.publicId,
                                chatroomId = stream.chatroomId
                        )
                        // The lambda given to the success view closes the modal and hides any
                        // purchase error.
                        view.showSuccessfulUsernameColorPurchase {
                            callback.onCloseSubAndGiftModalClicked()
                            view.hideSparkleBlockPurchaseError()
                        }
                    },
                        handlePurchaseException(
                                tag = "username color"
                        ))
                purchaseDisposable = disposable.disposeAndReplace(widgetDisposable)
            }
        } else {
            presenter.callback.onCloseSubAndGiftModalClicked()
            presenter.callback.onAvailableUsernameColorClicked(
                    usernameColor = usernameColor,
                    myUserPublicId = myAccount.publicId,
                    chatroomId = stream.chatroomId
            )
        }
    }
}

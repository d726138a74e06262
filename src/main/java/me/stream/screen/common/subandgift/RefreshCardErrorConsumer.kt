/*
 * Handles a failed balance load for the modal's presenter by stopping the progress indicator,
 * showing an error whose dismissal closes the modal, reporting the error and logging it.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Consumer

import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.toUserFacingString

internal class RefreshCardErrorConsumer(private val presenter: SubAndGiftModalPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.view.showSparkleBlockPurchaseInProgress(false)
        // For an API error, the first server reason's message is preferred, and the generic
        // user-facing text is used when there are no reasons.
        val message = if (throwable is ApiRequestException) {
            throwable.reasons.firstOrNull()?.message ?: throwable.toUserFacingString()
        } else {
            throwable.toUserFacingString()
        }
        presenter.view.showLoadStoreError(message) {
            presenter.callback.onCloseSubAndGiftModalClicked()
        }
        // HTTP 403 failures are still shown and logged, but they are not sent to the silent error
        // reporter.
        if (!throwable.isHttpExceptionCode(403)) {
            presenter.errorReporter.handleSilentException(presenter.logger, throwable)
        }
        // Turns later get-sparkles clicks into no-ops.
        presenter.getSparklesClickedCb = {}
        presenter.logger.error("failed to load balances: {}", throwable.message, throwable)
    }
}

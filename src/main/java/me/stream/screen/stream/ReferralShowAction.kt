/*
 * Shows the referral modal for the given web URL and wires the modal's callback to hide that modal
 * again.
 */
package me.stream.screen.stream

class ReferralShowAction(
    private val presenter: StreamScreen.Presenter,
    private val webUrl: String
) : () -> Unit {
    override fun invoke() {
        presenter.view.showReferralModal(webUrl) {
            presenter.view.hideReferralModal()
        }
    }
}

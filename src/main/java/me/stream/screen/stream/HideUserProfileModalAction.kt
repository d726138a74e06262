/*
 * Callback that, when invoked, closes the user profile modal through the presenter's view.
 */
package me.stream.screen.stream

internal class HideUserProfileModalAction(
        private val outer: ChatMessageClickConsumer,
        private val chatRoomId: String)
    : () -> Unit {

    override fun invoke() {
        outer.presenter.view.hideUserProfileModal()
    }
}

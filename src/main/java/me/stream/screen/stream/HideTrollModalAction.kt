/*
 * Callback that closes the troll modal through the presenter's view.
 */
package me.stream.screen.stream

internal class HideTrollModalAction(private val outer: ChatMessageClickConsumer)
    : () -> Unit {

    override fun invoke() {
        outer.presenter.view.hideTrollModal()
    }
}

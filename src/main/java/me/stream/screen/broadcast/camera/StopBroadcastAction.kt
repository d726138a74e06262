/*
 * Function object that runs the given stop broadcast callback when invoked.
 */
package me.stream.screen.broadcast.camera

private class StopBroadcastAction(private val stopBroadcastCb: () -> Unit) : () -> Unit {
    override fun invoke() {
        stopBroadcastCb.invoke()
    }
}

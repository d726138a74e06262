/*
 * Function object that runs the given start broadcast callback when invoked.
 */
package me.stream.screen.broadcast.camera

private class StartBroadcastAction(private val startBroadcastCb: () -> Unit) : () -> Unit {
    override fun invoke() {
        startBroadcastCb.invoke()
    }
}

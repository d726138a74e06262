package me.stream.screen.common.subandgift

/**
 * Shared no-op handler; invoking it has no effect.
 */
object SparklesClickedCallback : () -> Unit {
    override fun invoke() {
        // intentionally does nothing.
    }
}

package me.stream.data.util

import io.reactivex.disposables.Disposable

/**
 * Disposes this subscription and hands back [replacement], for the pattern
 * `disposable = disposable disposeAndReplace newSubscription` (or `.disposeAndReplace(...)`).
 */
infix fun Disposable.disposeAndReplace(replacement: Disposable): Disposable {
    dispose()
    return replacement
}

/**
 * The same, with the old subscription as the first argument: `d = disposeAndReplace(d, newSubscription)`.
 */
@JvmName("disposeOldAndReplace")
fun disposeAndReplace(old: Disposable, replacement: Disposable): Disposable = old.disposeAndReplace(replacement)

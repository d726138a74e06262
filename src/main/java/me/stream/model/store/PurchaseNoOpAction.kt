/*
 * Action that does nothing, for hooks that require an action but need no work.
 */
package me.stream.model.store

import io.reactivex.functions.Action

object PurchaseNoOpAction : Action {
    override fun run() {
        // nothing
    }
}

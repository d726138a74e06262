package me.stream.view

/**
 * indicates that the current view is not in purchase view state.
 */
class PurchaseViewStateNone : PurchaseViewState() {
}

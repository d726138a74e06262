package me.stream.view

/**
 * describes the different purchase view states we can be in.
 */
sealed class PurchaseViewState {
}

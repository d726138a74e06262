/*
 * Closed set of list-state signals: three stateless markers plus two failures carrying their
 * Throwable, so `when` can be exhaustive.
 */
package me.stream.view

sealed class SyntheticNotification {
    object CompletedNotification : SyntheticNotification()
    object CompletedEmptyNotification : SyntheticNotification()
    object MoreNotification : SyntheticNotification()
    data class FailedListNotification(val throwable: Throwable) : SyntheticNotification()
    data class FailedMyAccountNotification(val throwable: Throwable) : SyntheticNotification()
}

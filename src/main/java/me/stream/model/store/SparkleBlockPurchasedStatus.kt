/*
 * Possible states of a sparkle block purchase, referenced by purchase data records.
 */
package me.stream.model.store

enum class SparkleBlockPurchasedStatus {
    COMPLETE,
    ERROR,
    FAILED,
    GOOD,
    NEW,
    NOT_FOUND,
    UNKNOWN,
}

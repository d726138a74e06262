/*
 * Exception for sparkle block purchase failures, and its cause may be null.
 */
package me.stream.model.store

class SparkleBlockPurchasedException(val throwable: Throwable?): Exception(throwable)

/*
 * Immutable data class for one store item, with field-wise equality and copy.
 */
package me.stream.model.store

data class SparkleBlockData(
  val productKey: String,
  val name: String,
  val coins: Int,
  val cost: String,
  val imageHref: String
)

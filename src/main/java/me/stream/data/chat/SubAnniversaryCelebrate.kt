/*
 * PUT body for the celebrate endpoint, built by SubAnniversary.celebrate.
 */
package me.stream.data.chat

data class SubAnniversaryCelebrate(
  val resubDate: String,
  val actor: String,
  val message: String,
  val theme: String,
  val chatRoom: String
)

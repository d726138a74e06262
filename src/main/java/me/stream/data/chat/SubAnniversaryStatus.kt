/*
 * Anniversary status returned by SubAnniversary.getStatus.
 */
package me.stream.data.chat

data class SubAnniversaryStatus(
  val consecutive: Int,
  val resubDate: String,
  val recurring: Boolean,
  val subbedSince: String
) {
  companion object {
    /**
     * Fallback for no pending anniversary: consecutive -1, empty strings.
     */
    val NONE = SubAnniversaryStatus(
      consecutive = -1,
      resubDate = "",
      recurring = false,
      subbedSince = ""
    )
  }

}

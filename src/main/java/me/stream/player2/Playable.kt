package me.stream.player2

import me.stream.player.VariantWrapper

interface Playable {
  val isActive: Boolean
  val username: String?
  val webUrl: String?
  val variants: List<VariantWrapper>

  fun makeInteractionsData(): InteractionsData

  /**
   * Placeholder used before anything is played. It has no variants, and ExoPlayerWrapper.play()
   * rejects it.
   */
  object NONE : Playable {
    override val isActive = false
    override val username: String? = null
    override val webUrl: String? = null
    override val variants: List<VariantWrapper> = emptyList()

    override fun makeInteractionsData(): InteractionsData {
      // All counts are zero and all text fields are empty.
      return InteractionsData("", 0L, "", 0L, "", 0L)
    }
  }

  data class InteractionsData(
    val viewersHuman: String,
    val viewers: Long,
    val totalViewsHuman: String,
    val totalViews: Long,
    val followersHuman: String,
    val followers: Long
  )
}

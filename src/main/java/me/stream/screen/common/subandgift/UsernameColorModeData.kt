/*
 * Holds the data for a username color mode. The overridden balance, stream and button fields come
 * from SubAndGiftData, and this class adds the colors grouped by UsernameColors.Group and a
 * callback that takes a UsernameColor.
 */
package me.stream.screen.common.subandgift

import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.data.search.Stream

data class UsernameColorModeData(
  override val stream: Stream,
  override val sparklesBalance: Long,
  override val unicornsBalance: Long,
  override val showUnicornsBalance: Boolean,
  override val showGetSparklesButton: Boolean,
  override val showSparkleBlocksCb: () -> Unit,
  val usernameColorsData: Map<UsernameColors.Group, List<UsernameColor>>,
  val usernameColorCb: (UsernameColor) -> Unit
): SubAndGiftData()

/*
 * Packs the grouped username colors for a stream into UsernameColorModeData, together with
 * balances, sparkle block availability and callbacks fixed at construction.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Function
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.data.search.Stream

internal class UsernameColorModeMapper(
    private val stream: Stream,
    private val balanceSparkles: Long,
    private val balanceUnicorns: Long,
    private val availableBlocks: List<*>,
    private val showSparkleBlocksCb: () -> Unit,
    private val usernameColorCb: (UsernameColor) -> Unit
) : Function<Map<UsernameColors.Group, List<UsernameColor>>, UsernameColorModeData> {

    /**
     * Only the emptiness of availableBlocks is used here; the color map and the click callback
     * pass through unchanged.
     */
    override fun apply(usernameColorsData: Map<UsernameColors.Group, List<UsernameColor>>): UsernameColorModeData {
        return UsernameColorModeData(
            stream,
            balanceSparkles,
            balanceUnicorns,
            true,
            availableBlocks.isNotEmpty(),
            showSparkleBlocksCb,
            usernameColorsData,
            usernameColorCb
        )
    }
}

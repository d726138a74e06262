/*
 * Holds one username colour option with its lock state and optional cost.
 */
package me.stream.chat.message

import me.stream.data.product.Cost

data class UsernameColor(
    val id: Int,
    val color: Int,
    val isLocked: Boolean,
    val isCurrent: Boolean,
    val cost: Cost?
)

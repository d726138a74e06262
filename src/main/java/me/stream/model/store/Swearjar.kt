package me.stream.model.store

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Turns a store price in US dollars into the text shown beside a sparkle block, e.g. 4.99 gives
 * "$4.99".
 */
object Swearjar {
    fun fromDollars(dollars: BigDecimal): String =
        NumberFormat.getCurrencyInstance(Locale.US).format(dollars)
}

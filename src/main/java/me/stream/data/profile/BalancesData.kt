/*
 * Holds the sparkle and unicorn balances and returns the one that matches the requested Currency.
 */
package me.stream.data.profile

class BalancesData(
    private val sparkles: Long,
    private val unicorns: Long) {

    enum class Currency {
        SPARKLES,
        UNICORNS
    }

    fun get(currency: Currency) = when (currency) {
        Currency.SPARKLES -> sparkles
        Currency.UNICORNS -> unicorns
    }
}

/*
 * A price paired with the currency it is charged in.
 */
package me.stream.data.product

import me.stream.data.profile.BalancesData

data class Cost(val cost: Int, val currency: BalancesData.Currency)

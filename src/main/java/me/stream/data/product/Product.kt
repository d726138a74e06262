package me.stream.data.product

import io.reactivex.Completable

import me.stream.data.profile.BalancesData

/**
 * A product is an interface that any object extends in order to be part of the sales pipeline. This allows
 * the client to define any type of object (e.g. media, gifts, non-media content) as a sellable item, without
 * necessarily defining what to do after a purchase or what the object being sold actually is/does.
 */
interface Product {

    /**
     * Price in units of currency(), so the two must be read together.
     */
    fun cost(): Int

    fun currency(): BalancesData.Currency

    /**
     * Identifies what is being sold, independent of its price.
     */
    fun uniqueIdentifier(): String

    /**
     * Executes a purchase of a product with effectively no application-specific logic but detailed errors thrown.
     */
    fun purchase(): Completable
}

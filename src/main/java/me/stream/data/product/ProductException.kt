/*
 * Reports a failed product purchase with its failure kind, the product and an optional cause.
 */
package me.stream.data.product

class ProductException(val type: Type, val product: Product, val t: Throwable? = null) : Exception(t) {

    enum class Type {
        NO_PURCHASE_OPTION,
        SERVER_FAILURE_PRE_TRANSACTION,
        SERVER_FAILURE_DURING_TRANSACTION,
        NON_SUFFICIENT_FUNDS
    }
}

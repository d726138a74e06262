/*
 * Exception tagged with a Type category and carrying a non-null cause.
 */
package me.stream.model.store

class SparkleBlockRepairException(val type: Type, val throwable: Throwable): Exception(throwable) {

    enum class Type {
        CONSUME_FAILED,
        POST_SUCCESS_FAILED,
        INVOICE_NOT_FOUND
    }

}

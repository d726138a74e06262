package me.stream.model.store

/**
 * type tells callers which purchase step failed; message and cause may be null.
 */
class SparkleBlockException(val type: Type, message: String?, cause: Throwable? = null) :
  Exception(message, cause) {
  enum class Type {
    INVOICE,
    IAB_PURCHASE_FAILED,
    IAB_PURCHASE_FAILED_PREVIOUS_NOT_CONSUMED,
    IAB_PURCHASE_CANCELED,
    IAB_CONSUME_FAILED,
    FAILED_TO_POST_SUCCESS,
    FAILED_TO_GET_AVAILABLE_BLOCKS,
    PARSE
  }
}

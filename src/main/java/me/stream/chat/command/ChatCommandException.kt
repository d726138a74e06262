/*
 * Exception for a failed chat command; its Type names the missing input or the failure.
 */
package me.stream.chat.command

class ChatCommandException(val type: Type): IllegalArgumentException() {

  /**
   * Shows the type; super.message is null, since no message is passed to the constructor.
   */
  override val message: String?
    get() = "type=$type; super.message=${super.message}"

  enum class Type {
    MISSING_USERNAME,
    MISSING_MESSAGE,
    MISSING_WORD,
    MISSING_MODE,
    MISSING_AMOUNT,
    MISSING_TEXT,

    MISSING_NUMBER,

    MISSING_OTHER,
    UNKNOWN_COMMAND,
    NOT_CONNECTED
  }
}

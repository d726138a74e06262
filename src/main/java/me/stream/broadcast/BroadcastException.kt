/*
 * Exception carrying a Type that classifies the failure, along with its message.
 */
package me.stream.broadcast

class BroadcastException(val type: Type, message: String?) : Exception(message) {

    enum class Type {
        TIMEOUT, KEY, AUDIO, VIDEO, CAMERA_CANT_OPEN, DEVELOPER, UNKNOWN, CONNECT_FAILED, HANDSHAKE_FAILED, PUBLISH_ERROR
    }
}

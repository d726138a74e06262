/*
 * Signals a denied permission, with the enum naming which one.
 */
package me.stream.broadcast

class PermissionDeniedException(val type: Type) : Exception() {
    enum class Type {
        CAMERA,

        MICROPHONE,

        CAMERA_AND_MICROPHONE,

        SCREEN,

        DRAW_OVER
    }
}

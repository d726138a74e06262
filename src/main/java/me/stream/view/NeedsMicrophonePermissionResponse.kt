/*
 * Receives a microphone permission result, or the error raised while requesting it.
 */
package me.stream.view

import com.tbruyelle.rxpermissions2.Permission

interface NeedsMicrophonePermissionResponse {

    fun receivedMicrophonePermissionResponse(permission: Permission)

    fun receivedMicrophonePermissionException(throwable: Throwable)
}

/*
 * Receives the outcome of a camera permission request: a result or an error.
 */
package me.stream.view

import com.tbruyelle.rxpermissions2.Permission

interface NeedsCameraPermissionResponse {

    fun receivedCameraPermissionResponse(permission: Permission)

    fun receivedCameraPermissionException(throwable: Throwable)
}

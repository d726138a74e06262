/*
 * Receives whether the user granted the screen capture intent request.
 */
package me.stream.view

interface NeedsScreenCaptureIntentResponse {

    fun receivedScreenCaptureIntentResponse(granted: Boolean)
}

/*
 * Turns a broadcast exception type into the error type the camera view shows, one to one for each
 * listed type.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Function
import me.stream.broadcast.BroadcastException

/**
 * It is a stateless object, so the single instance can serve as an Rx map function anywhere.
 */
internal object ExceptionToErrorTypeMapper : Function<BroadcastException.Type, BroadcastCameraView.ErrorType> {

    /**
     * Any type not listed falls to the else branch and becomes UNKNOWN, so the view always gets a
     * value.
     */
    override fun apply(it: BroadcastException.Type) = when(it) {
        BroadcastException.Type.CONNECT_FAILED      -> BroadcastCameraView.ErrorType.BROADCAST_CONNECT_FAILURE
        BroadcastException.Type.HANDSHAKE_FAILED    -> BroadcastCameraView.ErrorType.BROADCAST_HANDSHAKE_FAILURE
        BroadcastException.Type.TIMEOUT             -> BroadcastCameraView.ErrorType.BROADCAST_TIMEOUT
        BroadcastException.Type.PUBLISH_ERROR       -> BroadcastCameraView.ErrorType.BROADCAST_PUBLISH_ERROR
        BroadcastException.Type.KEY                 -> BroadcastCameraView.ErrorType.BROADCAST_KEY_FAILURE
        BroadcastException.Type.VIDEO               -> BroadcastCameraView.ErrorType.BROADCAST_VIDEO_INIT_FAILURE
        BroadcastException.Type.AUDIO               -> BroadcastCameraView.ErrorType.BROADCAST_AUDIO_FAILURE
        BroadcastException.Type.DEVELOPER           -> BroadcastCameraView.ErrorType.BROADCAST_DEVELOPER
        // CAMERA_CANT_OPEN maps to the general CAMERA_FAILURE rather than to one of the BROADCAST_
        // types.
        BroadcastException.Type.CAMERA_CANT_OPEN    -> BroadcastCameraView.ErrorType.CAMERA_FAILURE
        else                                        -> BroadcastCameraView.ErrorType.UNKNOWN
    }

}

package me.stream

import android.net.Uri

/** Set the output URI for the camera. */
interface SetCameraOutputUri {
    /** Set the output URI for the camera. */
    fun setCameraOutputUri(uri: Uri?)
}

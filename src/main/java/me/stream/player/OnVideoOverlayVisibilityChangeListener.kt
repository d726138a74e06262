/*
 * Receives a boolean each time the video overlay is shown or hidden.
 */
package me.stream.player

interface OnVideoOverlayVisibilityChangeListener {
    fun onVideoOverlayVisibilityChange(visible: Boolean)
}

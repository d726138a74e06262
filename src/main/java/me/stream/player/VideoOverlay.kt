/*
 * Defines the contract for a floating video overlay: a host Callback does the visual opening,
 * closing and pausing, and implementations add open/close operations, visibility listeners and
 * back-press handling on top of it. The interface also extends the player manager's screen-surface
 * listener, so every implementation is told when the player switches to the screen surface. The
 * companion flattens a Playable into the DisplayContent the overlay shows, so callers never deal
 * with archive or stream types directly.
 */
package me.stream.player

import io.reactivex.Completable
import me.stream.player2.Playable
import me.stream.player2.PlayableArchive
import me.stream.player2.PlayableStream
import me.stream.player2.Player2Manager
import me.stream.util.UriHelper
import me.stream.util.UrlHandler

interface VideoOverlay : Player2Manager.OnUseScreenSurfaceForExoChangeListener {
    /**
     * Host side that actually shows and hides the view; VideoOverlayImpl calls it through a
     * null-safe call, so with no callback set its operations only reach listeners and the player.
     */
    interface Callback {
        fun openVideoOverlay(displayContent: DisplayContent)
        fun closeVideoOverlay(closeForResumeFullScreen: Boolean)
        /**
         * right and dragVelocity describe a swipe dismissal and arrive unchanged from
         * close(closeForResumeFullScreen, right, velocity).
         */
        fun closeVideoOverlay(
            closeForResumeFullScreen: Boolean,
            right: Boolean,
            dragVelocity: Float,
        )

        fun stopPlayback()
        fun isVisible(): Boolean
        fun showPaused()
    }

    var callback: Callback?

    fun bind(): Completable

    fun open(displayContent: DisplayContent)
    fun close(closeForResumeFullScreen: Boolean)
    fun close(closeForResumeFullScreen: Boolean, right: Boolean, velocity: Float)
    fun onPause()

    fun addOnVideoOverlayVisibilityChangeListener(listener: OnVideoOverlayVisibilityChangeListener)
    fun removeOnVideoOverlayVisibilityChangeListener(listener: OnVideoOverlayVisibilityChangeListener)

    fun onBackPressed(): Boolean

    /**
     * Archive playables leave displayName and bannerUrl null, so the nullable fields must be
     * handled by whatever renders this.
     */
    data class DisplayContent(
        val username: String,
        val displayName: String?,
        val title: String,
        val avatarUrl: String?,
        val thumbnailUrl: String?,
        val bannerUrl: String?,
        val publicId: String,
        val uri: String,
    )

    companion object {
        /**
         * Only PlayableArchive and PlayableStream are mapped; for an archive, publicId comes from
         * urlId and uri from UrlHandler.makeForArchive, while any other Playable throws
         * IllegalArgumentException.
         */
        fun makeDisplayContent(playable: Playable, uriHelper: UriHelper): DisplayContent {
            return when (playable) {
                is PlayableArchive -> {
                    val archive = playable.archive
                    DisplayContent(
                        username = archive.username,
                        displayName = null,
                        title = archive.title,
                        avatarUrl = archive.avatar,
                        thumbnailUrl = archive.thumbnail,
                        bannerUrl = null,
                        publicId = archive.urlId,
                        uri = UrlHandler.makeForArchive(archive).toString(),
                    )
                }

                is PlayableStream -> {
                    val stream = playable.stream
                    val mstream = playable.multiStream
                    DisplayContent(
                        username = stream.username,
                        displayName = stream.displayName,
                        title = stream.title,
                        avatarUrl = stream.streamImages.avatarUrl,
                        thumbnailUrl = stream.streamImages.thumbnailUrl,
                        bannerUrl = stream.streamImages.bannerUrl,
                        publicId = stream.publicId,
                        uri = UrlHandler.makeFromStream(stream, mstream, uriHelper).toString(),
                    )
                }

                else -> throw IllegalArgumentException("don't know how to deal with playable: $playable")
            }
        }
    }
}

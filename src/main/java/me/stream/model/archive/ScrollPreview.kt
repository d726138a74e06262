package me.stream.model.archive

import android.content.Context
import android.graphics.Bitmap
import either.Either
import io.reactivex.Single
import me.stream.data.search.Archive

interface ScrollPreview {
    /**
     * Given an archive, seek position (in millis) and a desired resulting width/height of the preview
     * image
     *
     * Returns either a bitmap that represents the portion of the sprite sheet for that given position, or a boolean
     * if it was unable to create a valid bitmap for that position.
     *
     * Resulting Bitmap should not be stored beyond the subscription.
     */
    operator fun get(archive: Archive, context: Context, positionMs: Long, resultWidth: Int, resultHeight: Int): Single<Either<Boolean, Bitmap>>

    /**
     * Drops whatever get has cached. Later calls to get may load sheets again.
     */
    fun clearCaches()
}

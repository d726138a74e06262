/*
 * Loads an image from a Uri with Glide and delivers it as a BitmapWrapped through an RxJava
 * Single. The request is built on the injected RequestManager, optionally transformed, and started
 * into a FutureTarget at the image's original size. BitmapWrapped then blocks on that target until
 * the bitmap arrives. Subscription runs on the computation scheduler, so the blocking wait stays
 * off the caller's thread.
 */
package me.stream.model

import android.graphics.Bitmap
import android.net.Uri

import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.stream.R

class BitmapHelper @Inject constructor(private val requestManager: RequestManager) {

    /**
     * Java callers also get an init(uri) overload that applies no transformation. On success the
     * subscriber receives the wrapper still holding the Glide target, and only its release() frees
     * it.
     */
    @JvmOverloads
    fun init(
        uri: Uri,
        bitmapTransformation: BitmapTransformation? = null
    ): Single<BitmapWrapped> {
        return Single.create<BitmapWrapped> { s ->
            try {
                var builder: BitmapRequestBuilder<Uri, Bitmap> =
                    requestManager
                        .load(uri)
                        .asBitmap()
                        .listener(object : RequestListener<Uri, Bitmap> {
                            // Both callbacks return false, so Glide goes on with its default
                            // handling instead of treating the event as consumed.
                            override fun onException(
                                e: Exception?,
                                model: Uri?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?,
                                model: Uri?,
                                target: Target<Bitmap>?,
                                isFromMemoryCache: Boolean,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .error(R.mipmap.ic_full_fish)
                // Applied only when a transformation was passed; null keeps the decoded bitmap as
                // it is.
                bitmapTransformation?.let { builder = builder.transform(it) }
                val target: FutureTarget<Bitmap> = builder.into(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                )
                // If building the wrapper fails, for example when the blocking get throws, the
                // target is cleared so the request is released before the exception reaches the
                // outer catch.
                val wrapped = try {
                    BitmapWrapped(target)
                } catch (e: Exception) {
                    target.clear()
                    throw e
                }
                s.onSuccess(wrapped)
            } catch (e: Exception) {
                // After disposal the error is dropped rather than sent to a subscriber that is
                // gone.
                if (!s.isDisposed) {
                    s.onError(e)
                }
            }
        }.subscribeOn(Schedulers.computation())
    }
}

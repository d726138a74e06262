/*
 * Loads an HLS playlist once from a URL and emits its variants. It fails if the playlist is not a
 * master playlist or if the load fails. The Single subscribes on the io scheduler, but the loader
 * reports its result through a callback tied to the application's main looper.
 */
package me.stream.player2

import android.content.Context
import com.google.android.exoplayer.hls.HlsMasterPlaylist
import com.google.android.exoplayer.hls.HlsPlaylist
import com.google.android.exoplayer.hls.HlsPlaylistParser
import com.google.android.exoplayer.hls.Variant
import com.google.android.exoplayer.upstream.DefaultUriDataSource
import com.google.android.exoplayer.util.ManifestFetcher
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import me.stream.android.ApplicationScope

class GetMasterPlaylistRequest @Inject constructor(
  @ApplicationScope private val context: Context,
  @Named("userAgent") private val userAgent: String
) {

  fun run(hlsUrl: String): Single<List<Variant>> {
    return Single.create<List<Variant>> { emitter ->
      val source = DefaultUriDataSource(context, userAgent)
      val parser = HlsPlaylistParser()
      val manifestFetcher = ManifestFetcher(hlsUrl, source, parser)

      manifestFetcher.singleLoad(context.mainLooper, object : ManifestFetcher.ManifestCallback<HlsPlaylist> {
        override fun onSingleManifest(manifest: HlsPlaylist) {
          // Any playlist other than a master playlist becomes an error, not an empty list.
          if (manifest !is HlsMasterPlaylist) {
            if (!emitter.isDisposed) {
              emitter.onError(RuntimeException("url $hlsUrl did not point to a master playlist"))
            }

            return
          }

          emitter.onSuccess(manifest.variants)
        }

        // Load failures are passed on only while the subscriber is still attached.
        override fun onSingleManifestError(e: IOException) {
          if (!emitter.isDisposed) {
            emitter.onError(e)
          }
        }
      })
    }.subscribeOn(Schedulers.io())
  }

}

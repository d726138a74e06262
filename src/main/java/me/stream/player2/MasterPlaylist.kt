/*
 * Fetches a master playlist's variants with a 30-second timeout. An empty variant list or a 404 or
 * 501 response becomes NoVariantsException, so callers can tell a missing playlist from other
 * failures. Every error is logged before it is remapped.
 */
package me.stream.player2

import com.google.android.exoplayer.hls.Variant
import com.google.android.exoplayer.upstream.HttpDataSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import me.stream.player.NoVariantsException
import org.slf4j.LoggerFactory

class MasterPlaylist @Inject constructor(
  private val getMasterPlaylistRequest: GetMasterPlaylistRequest,
  private val rxHelper: RxHelper
) {

  private val logger = LoggerFactory.getLogger(MasterPlaylist::class.java)!!

  fun getVariants(masterHlsUrl: String): Single<List<Variant>> {
    return getMasterPlaylistRequest.run(masterHlsUrl)
      .timeout(30, TimeUnit.SECONDS)
      .compose(rxHelper.mapSingle { variants ->
        if (variants.isEmpty()) {
          throw NoVariantsException(masterHlsUrl)
        }

        return@mapSingle variants
      })
      .doOnError { error -> logger.error("failed to get variant: {}", error.message, error) }
      .onErrorResumeNext { error ->
        if (error is ApiRequestException) {
          // An ApiRequestException is judged by its cause. A NoVariantsException cause is
          // unwrapped and raised on its own, and an HTTP 404 or 501 response becomes a
          // NoVariantsException for the URL. Any other wrapped error keeps its wrapper.
          return@onErrorResumeNext when (val cause = error.cause) {
            is NoVariantsException -> Single.error(cause)
            is HttpDataSource.InvalidResponseCodeException -> {
              if (cause.responseCode == 404 || cause.responseCode == 501) {
                return@onErrorResumeNext Single.error(NoVariantsException(masterHlsUrl))
              } else {
                return@onErrorResumeNext Single.error(error)
              }
            }
            else -> Single.error(error)
          }
        }

        return@onErrorResumeNext Single.error(error)
      }
  }

}

/*
 * Wraps three subscription-anniversary endpoints between two users behind Rx types: reading the
 * status, celebrating and dismissing. Each method builds a new Retrofit Service proxy, calls one
 * endpoint, runs the result through an RxHelper transformer and logs any error that still reaches
 * the subscriber. getStatus also turns the raw StatusApiResponse into a SubAnniversaryStatus. It
 * falls back to SubAnniversaryStatus.NONE when no anniversary is pending or no status exists.
 */
package me.stream.data.chat

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.RxHelper
import java.util.NoSuchElementException
import javax.inject.Inject
import javax.inject.Named
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

class SubAnniversary @Inject constructor(
  @Named("retrofitDefault") private val retrofit: Retrofit,
  private val rxHelper: RxHelper
) {

  private val logger = LoggerFactory.getLogger(SubAnniversary::class.java)

  fun getStatus(
    myUserPublicId: String,
    theirUserPublicId: String
  ): Single<SubAnniversaryStatus> =
    retrofit.create<Service>(Service::class.java)
      .getStatus(myUserPublicId, theirUserPublicId)
      .compose(
        rxHelper.mapSingle(
          {
            // only an anniversary that is still pending and not expired is reported
            if (!it.celebrated &&
              !it.dismissed &&
              !it.expired &&
              it.consecutive != 0
            ) {
              // For example, consecutive 3 with all three flags false is copied field for field
              // here, while consecutive 0 falls to NONE even when no flag is set.
              SubAnniversaryStatus(it.consecutive, it.resubDate, it.recurring, it.subbedSince)
            } else {
              SubAnniversaryStatus.NONE
            }
          },
          {
            // This is the predicate passed to mapSingle, and it matches an HTTP 404 or a
            // NoSuchElementException.
            it.isHttpExceptionCode(404) || it is NoSuchElementException
          }
        )
      )
      .onErrorResumeNext { throwable ->
        if (throwable.cause is NoSuchElementException) {
          // no status info
          Single.just(SubAnniversaryStatus.NONE)
        } else {
          // Any error whose cause is not a NoSuchElementException propagates. Because doOnError
          // sits after this fallback, only these remaining errors get logged.
          Single.error(throwable)
        }
      }
      .doOnError { logger.error("request failed: {}", it.message, it) }

  /**
   * Sends a PUT whose body always names the caller as actor and uses the fixed theme
   * "celebration". It completes without a value.
   */
  fun celebrate(
    myUserPublicId: String,
    theirUserPublicId: String,
    chatRoom: String,
    resubDate: String,
    message: String
  ): Completable =
    retrofit.create<Service>(Service::class.java)
      .celebrate(
        myUserPublicId, theirUserPublicId, SubAnniversaryCelebrate(
        resubDate = resubDate,
        actor = myUserPublicId,
        message = message,
        theme = "celebration",
        chatRoom = chatRoom
      )
      )
      .compose(rxHelper.completable())
      .doOnError { logger.error("request failed: {}", it.message, it) }

  /**
   * Uses PUT on the same path that getStatus reads with GET, sending the resub date and whether to
   * hide the anniversary until the next resub.
   */
  fun dismiss(
    myUserPublicId: String,
    theirUserPublicId: String,
    dontShowUntilNextResub: Boolean,
    resubDate: String
  ): Completable =
    retrofit.create<Service>(Service::class.java)
      .changeStatus(
        myUserPublicId, theirUserPublicId,
        SubAnniversaryChangeStatus(
          resubDate = resubDate,
          dontShow = dontShowUntilNextResub
        )
      )
      .compose(rxHelper.completable())
      .doOnError { logger.error("request failed: {}", it.message, it) }

  interface Service {
    @GET("/api-subscribe/v1/users/{myUserPublicId}/subscribed/{theirUserPublicId}/sub-anniversary-status")
    fun getStatus(
      @Path("myUserPublicId") myUserPublicId: String,
      @Path("theirUserPublicId") theirUserPublicId: String
    ): Single<StatusApiResponse>

    @PUT("/api-subscribe/v1/users/{myUserPublicId}/subscribed/{theirUserPublicId}/sub-anniversary-celebrate")
    fun celebrate(
      @Path("myUserPublicId") myUserPublicId: String,
      @Path("theirUserPublicId") theirUserPublicId: String,
      @Body payload: SubAnniversaryCelebrate
    ): Completable

    @PUT("/api-subscribe/v1/users/{myUserPublicId}/subscribed/{theirUserPublicId}/sub-anniversary-status")
    fun changeStatus(
      @Path("myUserPublicId") myUserPublicId: String,
      @Path("theirUserPublicId") theirUserPublicId: String,
      @Body payload: SubAnniversaryChangeStatus
    ): Completable
  }

  /**
   * Raw body of the status GET. getStatus copies four of its fields into SubAnniversaryStatus and
   * uses consecutive plus the three flags to choose between that and NONE.
   */
  data class StatusApiResponse(
    val dismissed: Boolean,
    val celebrated: Boolean,
    val consecutive: Int,
    val resubDate: String,
    val expired: Boolean,
    val recurring: Boolean,
    val subbedSince: String
  )

}

/*
 * Deletes the account with the given public id through a POST and, once that succeeds, clears the
 * access token and session id held in the injected Session.
 */
package me.stream.data.profile

import io.reactivex.Completable

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.util.RxHelper

import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.http.POST
import retrofit2.http.Path

class DeleteAccount @Inject constructor(
    private val session: Session,
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(DeleteAccount::class.java)

    /** Delete an account. The local session is cleared once the request succeeds.
     */
    fun post(myUserPublicId: String): Completable {
        val service = retrofit.create(Service::class.java)
        // No status codes are passed to rxHelper.completable here, unlike the other profile calls.
        return service.post(myUserPublicId)
            .compose(rxHelper.completable())
            .doOnError { logger.error("got error deleting account: {}", it.message, it) }
            .doOnComplete {
                // Runs only on completion, so a failed deletion is logged and leaves the session
                // as it was.
                session.setAccessToken(null, null)
                session.sessionId = ""
            }
    }

    interface Service {
        @POST("/api-auth/v1/delete-user/{myUserPublicId}")
        fun post(@Path("myUserPublicId") myUserPublicId: String): Completable
    }
}

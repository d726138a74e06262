/*
 * Ends the user's sessions on the server and then signs the app out locally. It sends a DELETE for
 * the given public id through a Retrofit service. Only once that call completes does it log
 * analytics events and clear the stored access token.
 */
package me.stream.model

import android.os.Bundle

import io.reactivex.Completable

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.profile.Session
import me.stream.data.util.RxHelper
import me.stream.util.Analytics

import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.Path

class SessionHelper @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    private val session: Session,
    private val analytics: Analytics
) {

    /**
     * If the request fails, the completion block is skipped, so the token stays set and nothing is
     * logged.
     */
    fun deleteAllSessions(userPublicId: String): Completable {
        return retrofit.create(Service::class.java)
            .deleteOtherSessions(userPublicId)
            .compose(rxHelper.completable())
            .doOnComplete {
                // Events are logged only when a token existed, but the token is cleared either
                // way. For example, with networkForAnalytics null, the signOut event carries
                // network=unknown.
                if (session.accessToken != null) {
                    val bundle = Bundle()
                    if (session.networkForAnalytics == null) {
                        bundle.putString("network", "unknown")
                    } else {
                        bundle.putString("network", session.networkForAnalytics)
                    }
                    analytics.logEvent("signOut", bundle)
                    analytics.logEvent("deleteAllSessions", Bundle())
                }
                session.setAccessToken(null, null)
            }
    }

    interface Service {
        @DELETE("/api-auth/v2/sessions/{userPublicId}")
        fun deleteOtherSessions(
            @Path("userPublicId") userPublicId: String
        ): Completable
    }
}

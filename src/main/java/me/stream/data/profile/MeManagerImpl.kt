/*
 * Resolves the signed-in Me account, or None when there is none. get first makes sure a session id
 * exists, using the stored one or fetching a new one, and saves the result back into session. It
 * then requests Me only when an access token is present. A 401 or a missing session id ends as
 * None rather than an error. lastUserSlug holds the last user seen, so followManager's cache is
 * cleared when the user changes, on error, and on sign-out.
 */
package me.stream.data.profile

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.profile.internal.MeApiRequest
import me.stream.data.util.Optional
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET

class MeManagerImpl @Inject constructor(
    private val meApiRequest: MeApiRequest,
    private val session: Session,
    private val followManager: FollowManager,
    @Named("retrofitDefault")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : MeManager {

    /**
     * Set to null on error or when no user is found, so the next successful get always clears the
     * cache.
     */
    private var lastUserSlug: String? = null

    interface Service {
        /**
         * @return success if we were able to obtain a session ID
         */
        @GET("/api-auth/v1/sessionid")
        fun getSessionId(): Single<Map<String, String>>
    }

    private val logger = LoggerFactory.getLogger(MeManager::class.java)

    override fun get(): Single<Optional<Me>> {
        // Deferred so that session.sessionId is read at subscription time, not when get is called.
        return Maybe.defer<String> {
            val sessionId = session.sessionId
            if (sessionId.isNotBlank()) {
                Maybe.just(sessionId)
            } else {
                Maybe.empty()
            }
        }.switchIfEmpty(
            Single.defer {
                // A response without a sessionId key throws NoSessionException, which the later
                // onErrorResumeNext turns into an empty result.
                retrofit.create(Service::class.java).getSessionId()
                    .compose(rxHelper.mapSingle { m ->  m["sessionId"] ?: throw NoSessionException() }
                    )
            }
        ).doOnEvent { s, e ->
            if (e != null) {
                logger.error("failed to get sessionId: {}", e.message, e)
            }
            // On error s is null, so the stored session id is reset to an empty string.
            session.sessionId = s ?: ""
        }.flatMapMaybe {
            if (session.accessToken != null) {
                meApiRequest.run().compose(rxHelper.mapSingle { m -> m }).toMaybe()
            } else {
                // Without an access token no request is made, and the empty result reaches
                // doOnComplete, which clears the token and the follow cache.
                Maybe.empty()
            }
        }.onErrorResumeNext { t: Throwable ->
            if (t.isHttpExceptionCode(401) || t is NoSessionException) {
                // A 401 and NoSessionException become empty and end as Optional.None; other errors
                // reach doOnError and go on to the subscriber.
                Maybe.empty()
            } else {
                Maybe.error(t)
            }
        }.doOnError {
            lastUserSlug = null
            followManager.temporaryClearCache()
        }.doOnSuccess { me ->
            if (me.slug != lastUserSlug) {
                // For example, slug "a" followed by slug "b" clears the cache once, while a later
                // "b" again leaves it alone.
                lastUserSlug = me.slug
                followManager.temporaryClearCache()
            }
        }.doOnComplete {
            lastUserSlug = null
            session.setAccessToken(null, null)
            followManager.temporaryClearCache()
        }.map<Optional<Me>> { Optional.Some(it) }.toSingle(Optional.None)
    }

    override fun getOrError(): Single<Me> {
        // Turns None into an ApiRequestException with code 401, so callers see a missing session
        // as an error.
        return get().map {
            (it as? Optional.Some)?.element ?: throw ApiRequestException("No session", 401)
        }
    }

}

/*
 * Turns a credential obtained from a social network into a site access token, using one endpoint
 * per network. Facebook and Google go to token endpoints whose SignInResponse is mapped to its
 * access token. Twitter and Instagram go to callback endpoints whose 302 reply carries the token
 * in a cookie, which getSiteAccessTokenFromCookie reads. Every call builds a fresh Service from
 * the injected Retrofit.
 */
package me.stream.api.auth

import com.google.gson.Gson
import io.reactivex.Single
import me.stream.api.signin.SignInResponse
import me.stream.auth.network.TwitterAuth
import me.stream.data.exception.ApiRequestException
import me.stream.data.site.EndpointManager
import me.stream.data.util.RxHelper
import me.stream.data.util.getCookie
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named

class SocialNetworkSignInApiRequest @Inject constructor(
        @param:Named("RETROFIT_SEND_REFERRAL_CLICK_ID") private val retrofit: Retrofit,
        private val endpointManager: EndpointManager,
        private val gson: Gson,
        private val rxHelper: RxHelper
) {

    /**
     * The meaning of socialAccessToken depends on network: a JSON-encoded TwitterAuth.Response for
     * Twitter, an authorization code for Instagram, an ID token for Google and the Facebook access
     * token itself for Facebook.
     */
    fun getSiteAccessToken(socialAccessToken: String, network: SocialNetwork): Single<String> {
        return when (network) {
            SocialNetwork.TWITTER -> getSiteAccessTokenTwitter(socialAccessToken)
            SocialNetwork.INSTAGRAM -> getSiteAccessTokenInstagram(socialAccessToken)
            SocialNetwork.GOOGLE -> getSiteAccessTokenGoogle(socialAccessToken)
            // Facebook uses the generic provider endpoint, with "facebook" as the path segment and
            // a JSON body carrying the client id and secret from EndpointManager.
            SocialNetwork.FACEBOOK -> SocialNetworkSignInRequestModel(
                    endpointManager.oAuthClientId,
                    endpointManager.oAuthClientSecret,
                    socialAccessToken)
                    .let {
                        retrofit.create(Service::class.java)
                                .getTokenForProvider("facebook", it)
                                .compose(rxHelper.mapSingle({ it.accessToken }, 404, 401))
                    }
            else -> Single.error(IllegalArgumentException("don't know how to do $network"))
        }
    }

    private fun getSiteAccessTokenGoogle(googleIdToken: String): Single<String> {
        return retrofit.create(Service::class.java)
                .getTokenForGoogle(googleIdToken)
                .compose(rxHelper.mapSingle({ it.accessToken }, 404, 401))
    }

    private fun getSiteAccessTokenTwitter(encodedSocialAccessToken: String): Single<String> {
        // Gson decodes the cookie, verifier and token that the callback needs. Malformed JSON
        // makes fromJson throw here, before any Single exists, rather than arriving as an error
        // signal.
        val response: TwitterAuth.Response = gson.fromJson(encodedSocialAccessToken, TwitterAuth.Response::class.java)

        return retrofit.create(Service::class.java)
                .getTokenForTwitter(response.o1cookie, response.verifier, response.token)
                .compose(rxHelper.mapSingle(this::getSiteAccessTokenFromCookie))
    }

    private fun getSiteAccessTokenInstagram(code: String): Single<String> {
        return retrofit.create(Service::class.java)
                .getTokenForInstagram(code)
                .onErrorResumeNext {
                    // An HTTP error is turned back into its Response so the status check in
                    // getSiteAccessTokenFromCookie decides the outcome, while other errors pass
                    // through.
                    if (it is HttpException) {
                        @Suppress("UNCHECKED_CAST")
                        (it.response() as Response<Any>?)?.let {
                            Single.just(it)
                        } ?: Single.error(ApiRequestException("got a null response"))
                    } else {
                        Single.error(it)
                    }
                }
                .compose(rxHelper.mapSingle(this::getSiteAccessTokenFromCookie))
    }

    // The callback answers with a redirect that carries the access token in a cookie
    private fun getSiteAccessTokenFromCookie(response: Response<*>): String {
        // Only a 302 counts as success: a 200, for example, throws with 200 in the message.
        if (response.code() != HttpURLConnection.HTTP_MOVED_TEMP) {
            throw ApiRequestException("expected a 302, got something else: ${response.code()}")
        }

        // A redirect without the cookie named by EndpointManager is reported with code 400.
        return getCookie(response, endpointManager.accessTokenCookieName)
                        ?: throw ApiRequestException("got no cookie", 400)
    }

    interface Service {

        @POST("/api-auth/{provider}/token")
        fun getTokenForProvider(
                @Path("provider") provider: String,
                @Body body: SocialNetworkSignInRequestModel
        ): Single<SignInResponse>

        /**
         * The cookie from the Twitter login is sent as a raw Cookie header, and the raw Response
         * is returned so its status and headers stay readable.
         */
        @GET("/api-auth/twitter/callback")
        fun getTokenForTwitter(
                @Header("cookie") cookie: String,
                @Query("oauth_verifier") verifier: String,
                @Query("oauth_token") token: String
        ): Single<Response<Any>>

        @GET("/api-auth/instagram/callback")
        fun getTokenForInstagram(@Query("code") code: String): Single<Response<Any>>

        @POST("/api-auth/google/token")
        @FormUrlEncoded
        fun getTokenForGoogle(@Field("id_token") googleIdToken: String): Single<SignInResponse>
    }
}

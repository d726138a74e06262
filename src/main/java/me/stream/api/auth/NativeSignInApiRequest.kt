/*
 * Exchanges a username and password for a site access token by posting them as a form to the token
 * endpoint. The map is handed to OAuthHelper first, the reply then goes through RxHelper to pull
 * out its access token, and a 400 is finally recast as ApiRequestException(401).
 */
package me.stream.api.auth

import io.reactivex.Single
import me.stream.api.signin.SignInResponse
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.site.OAuthHelper
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import javax.inject.Inject
import javax.inject.Named

class NativeSignInApiRequest @Inject constructor(
        @param:Named("RETROFIT_SEND_REFERRAL_CLICK_ID") private val retrofit: Retrofit,
        private val oAuthHelper: OAuthHelper,
        private val rxHelper: RxHelper) {

    /**
     * The map is mutable because oAuthHelper.addToMap receives it through also, so anything it
     * puts there is sent as extra form fields beside username and password.
     */
    fun signIn(username: String, password: String): Single<String> = mutableMapOf(
            "username" to username,
            "password" to password
    ).also(oAuthHelper::addToMap)
            .let { params -> retrofit.create(Service::class.java)
                    .signIn(params)
                    .compose(rxHelper.mapSingle({ it.accessToken }, 404, 400, 401))
                    // A 400 from the token endpoint is reported as a 401
                    .onErrorResumeNext {
                        if (it.isHttpExceptionCode(400)) {
                            Single.error(ApiRequestException(401))
                        } else {
                            // Any other error, including failures that are not HTTP errors,
                            // reaches the caller unchanged.
                            Single.error(it)
                        }
                    }
            }

    interface Service {

        @POST("/api-auth/v1/token")
        @FormUrlEncoded
        fun signIn(@FieldMap map: Map<String, String>): Single<SignInResponse>
    }
}

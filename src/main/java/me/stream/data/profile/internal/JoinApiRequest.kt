/*
 * Registers a new account. join builds a form from OAuth parameters and five account fields, then
 * posts it. It stores the returned access token in the session and turns the reply, or a handled
 * error, into a map of per-field messages through the same raw-response helpers used for other
 * account requests.
 */
package me.stream.data.profile.internal

import com.google.gson.Gson
import io.reactivex.Single
import me.stream.data.profile.AccountField
import me.stream.data.profile.JoinFormValues
import me.stream.data.profile.Session
import me.stream.data.profile.internal.raw.BadRequestToApiResponseSingle
import me.stream.data.profile.internal.raw.JoinApiResponse
import me.stream.data.profile.internal.raw.ResponseToFormErrorsSingle
import me.stream.data.site.OAuthHelper
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import javax.inject.Inject
import javax.inject.Named

class JoinApiRequest @Inject constructor(
    private val oAuthHelper: OAuthHelper,
    @Named("RETROFIT_SEND_REFERRAL_CLICK_ID") val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    private val gson: Gson,
    private val session: Session
) {

    fun join(formValues: JoinFormValues): Single<Map<AccountField, String>> {
        val map = mutableMapOf<String, String>().apply {
            // OAuth values go in first, so a form field below with the same API name would replace
            // one of them.
            oAuthHelper.addToMap(this)
        }

        for (field in listOf(
            AccountField.USERNAME,
            AccountField.DISPLAYNAME,
            AccountField.EMAIL,
            AccountField.PASSWORD,
            AccountField.BIRTHDATE
        )) {
            // A field with no value is sent as an empty string rather than left out of the form.
            map[AccountField.apiName(field)] = formValues.get(field) ?: ""
        }
        return retrofit.create(Service::class.java)
            .join(map)
            .doOnSuccess { response -> session.setAccessToken(response.accessToken, null) }
            .compose(rxHelper.mapSingle({ it }, 400, 401, 404, 409, 429))
            .onErrorResumeNext(BadRequestToApiResponseSingle(gson))
            .flatMap(ResponseToFormErrorsSingle())
    }

    internal interface Service {
        @FormUrlEncoded
        @POST("/api-auth/v1/register")
        fun join(
            @FieldMap fields: Map<String, String>
        ): Single<JoinApiResponse>
    }
}

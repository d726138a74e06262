/*
 * Calls the account verification endpoints and turns their replies into per-field messages.
 * verifyEmail and verifyEmailChange each create a Retrofit Service and send a PUT with the token
 * in the path. The reply goes through rxHelper.mapSingle, errors go to
 * BadRequestToApiResponseSingle, and a final flatMap with ResponseToFormErrorsSingle yields a map
 * from AccountField to text. verifyEmailChange first strips token reasons that mean success, while
 * resend only completes or fails.
 */
package me.stream.data.profile

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.data.internal.CommonErrorResponse
import me.stream.data.profile.internal.raw.BadRequestToApiResponseSingle
import me.stream.data.profile.internal.raw.ResponseToFormErrorsSingle
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class VerifyAccount @Inject constructor(
    private val session: Session,
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val gson: Gson,
    private val rxHelper: RxHelper
) {

    fun verifyEmail(token: String): Single<Map<AccountField, String>> {
        val service = retrofit.create(Service::class.java)
        // A null referral click id from the session becomes an empty string, and a blank id is not
        // sent at all: the body is then an empty map.
        val referralClickId = session.referralClickId ?: ""
        // The whole if expression is the receiver of the chain below, so both request variants get
        // the same mapping and error handling.
        val single = if (referralClickId.isNotBlank()) {
            service.verify(token, mapOf("referralClickId" to referralClickId))
        } else {
            service.verify(token, mapOf())
        }
            .compose(rxHelper.mapSingle { it })
            .onErrorResumeNext(BadRequestToApiResponseSingle(gson))
            .flatMap(ResponseToFormErrorsSingle())
        return single
    }

    fun resend(): Completable {
        return retrofit.create(Service::class.java)
            .resend(Any())
            .compose(rxHelper.completable())
    }

    fun verifyEmailChange(token: String): Single<Map<AccountField, String>> {
        return retrofit.create(Service::class.java)
            .verifyEmailChange(token, Any())
            .compose(rxHelper.mapSingle { it })
            .onErrorResumeNext(BadRequestToApiResponseSingle(gson))
            .flatMap(MapTokenSuccessToEmptyReasons())
            .flatMap(ResponseToFormErrorsSingle())
    }

    interface Service {
        @PUT("/api-auth/v1/verify/{token}")
        fun verify(@Path("token") token: String, @Body map: Map<String, String>): Single<CommonErrorResponse>

        @PUT("/api-auth/v2/verify-email/{token}")
        fun verifyEmailChange(@Path("token") token: String, @Body ignore: Any): Single<CommonErrorResponse>

        @PUT("/api-auth/v2/verify/resend")
        fun resend(@Body ignore: Any): Completable
    }

    /* Drops "token" reasons that report success (or an already verified account), so such a
     * response yields no form errors for the token field.
     */
    private class MapTokenSuccessToEmptyReasons : Function<CommonErrorResponse, Single<CommonErrorResponse>> {
        /**
         * Builds a new response only when a success token reason was found; otherwise t comes back
         * unchanged. Example: reasons token with code success plus email invalid give a new
         * response holding just the email reason. Only reasons is set on the new object, so any
         * other field of t keeps its default there.
         */
        override fun apply(t: CommonErrorResponse): Single<CommonErrorResponse> {
            val response = CommonErrorResponse()
            val list = mutableListOf<CommonErrorResponse.ApiReason>()
            var hasToken = false
            t.reasons?.forEach { apiReason ->
                if (apiReason.field == "token") {
                    if (apiReason.code != "success" &&
                        apiReason.level != "success" &&
                        apiReason.message != "You are already verified!"
                    ) {
                        list += apiReason
                    } else {
                        hasToken = true
                    }
                } else {
                    list += apiReason
                }
            }
            return if (hasToken) {
                response.reasons = list.toList()
                Single.just(response)
            } else {
                Single.just(t)
            }
        }
    }
}

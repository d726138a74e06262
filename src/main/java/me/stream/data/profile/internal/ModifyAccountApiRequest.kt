/*
 * Sends account changes as a form PUT and returns per-field messages. save always sends the same
 * four fields from the form values, while saveSomeFields sends only the keys it is given. Both
 * rename keys with AccountField.apiName and hand the map to reallySave. reallySave logs any
 * failure and then turns handled errors into the result map.
 */
package me.stream.data.profile.internal

import com.google.gson.Gson
import io.reactivex.Single
import me.stream.data.exception.ApiRequestException
import me.stream.data.internal.CommonErrorResponse
import me.stream.data.profile.AccountField
import me.stream.data.profile.ModifyAccountFormValues
import me.stream.data.profile.internal.raw.BadRequestToApiResponseSingle
import me.stream.data.profile.internal.raw.ResponseToFormErrorsSingle
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT
import javax.inject.Inject
import javax.inject.Named

class ModifyAccountApiRequest @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    private val gson: Gson
) {
    private val logger: Logger = LoggerFactory.getLogger(ModifyAccountApiRequest::class.java)

    fun save(formValues: ModifyAccountFormValues): Single<Map<AccountField, String>> {
        val map = mutableMapOf<String, String>()

        for (field in listOf(
            AccountField.USERNAME,
            AccountField.DISPLAYNAME,
            AccountField.EMAIL,
            AccountField.LOCATION
        )) {
            // Each of the four fields is always present in the form, with whatever value
            // formValues returns for it.
            map[AccountField.apiName(field)] = formValues[field]
        }
        return reallySave(map)
    }

    fun saveSomeFields(input: Map<AccountField, String>): Single<Map<AccountField, String>> {
        val map = mutableMapOf<String, String>()

        for (field in input.keys) {
            // One null value fails the whole call with ApiRequestException before any request is
            // made; an empty input sends an empty form.
            val next = input[field] ?: return Single.error(ApiRequestException("somehow value was null for key $field"))
            map[AccountField.apiName(field)] = next
        }

        return reallySave(map)
    }

    private fun reallySave(map: Map<String, String>) =
        retrofit.create(Service::class.java)
            .save(map)
            .compose(rxHelper.mapSingle({ it }, 400, 401, 404, 409, 429))
            .doOnError {e ->
                logger.error("failed to save account details: {}", e.message, e) }
            .onErrorResumeNext(BadRequestToApiResponseSingle(gson))
            .flatMap(ResponseToFormErrorsSingle())

    interface Service {
        @FormUrlEncoded
        @PUT("/api-user/v2/me")
        fun save(
            @FieldMap fields: Map<String, String>
        ): Single<CommonErrorResponse>
    }
}

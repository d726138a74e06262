/*
 * Changes or sets the account password with a PUT to the auth API. Both methods build a Retrofit
 * proxy for Service and send a ChangePasswordRequestBody whose password and repeatPassword both
 * hold the new value. They pass the result through rxHelper.completable with 404, 401 and 400 and
 * log any error. change first rejects an unchanged password locally, so that case sends no
 * request.
 */
package me.stream.data.profile

import io.reactivex.Completable

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.internal.ApiErrorFuncCompletable
import me.stream.data.util.RxHelper

import okhttp3.MediaType
import okhttp3.ResponseBody

import org.slf4j.LoggerFactory

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT

class ChangePassword @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(ChangePassword::class.java)

    /** Change the password of the currently logged in account.
     */
    fun change(currentPassword: String, newPassword: String): Completable {
        val service = retrofit.create(Service::class.java)
        // an unchanged password is rejected locally with an API-style 400 error
        if (currentPassword == newPassword) {
            // The reasons payload is shaped like a server error body, with a code and field set,
            // and is wrapped in an HttpException. The Completable that ApiErrorFuncCompletable
            // returns stands in for a network call.
            val response = Response.error<Any>(
                400,
                ResponseBody.create(
                    MediaType.parse("application/json"),
                    """{
|"reasons": [
|    {
|      "message": "Password invalid.",
|      "code": "hack_newPasswordSameAsCurrentPassword",
|      "field": "password",
|      "data": null
|    }
|  ]}""".trimMargin()
                )
            )
            return ApiErrorFuncCompletable().apply(HttpException(response))
        }
        // Retrofit's Rx call is lazy, so the PUT is sent only when the caller subscribes.
        return service
            .changePassword(
                ChangePasswordRequestBody(
                    oldPassword = currentPassword,
                    password = newPassword,
                    repeatPassword = newPassword
                )
            )
            .compose(rxHelper.completable(404, 401, 400))
            .doOnError { logger.error("failed to change password: {}", it.message, it) }
    }

    /**
     * Sends the same request as change, but with oldPassword left empty and without the
     * same-password check.
     */
    fun setPassword(newPassword: String): Completable {
        val service = retrofit.create(Service::class.java)
        return service.changePassword(
            ChangePasswordRequestBody(
                oldPassword = "",
                password = newPassword,
                repeatPassword = newPassword

            )
        )
            .compose(rxHelper.completable(404, 401, 400))
            .doOnError { logger.error("failed to change password: {}", it.message, it) }
    }

    interface Service {
        @PUT("/api-auth/v1/change-password")
        fun changePassword(@Body requestBody: ChangePasswordRequestBody): Completable
    }

    /**
     * Serialized as the PUT body. Both methods copy the new password into repeatPassword, so a
     * mismatched pair is never sent from here.
     */
    data class ChangePasswordRequestBody(
        val oldPassword: String,
        val password: String,
        val repeatPassword: String
    )
}

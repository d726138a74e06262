/*
 * Fetches the user's currency balances and turns them into BalancesData. The response map goes
 * through rxHelper.mapSingle together with the codes 401, 404 and 403. Errors other than 403 are
 * logged. Every error is then rethrown as an ApiRequestException.
 */
package me.stream.data.profile

import io.reactivex.Single
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import javax.inject.Inject
import javax.inject.Named

class Balances @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    private val logger: Logger = LoggerFactory.getLogger(Balances::class.java)

    class ApiResponse {
        var currency: String? = null
        var balance: Long? = 0
    }

    interface Service {
        @GET("/api-devices/v1/balances")
        fun getBalances(): Single<Map<String, ApiResponse>>
    }


    fun get(): Single<BalancesData> = retrofit.create(Service::class.java).getBalances()
        .compose(rxHelper.mapSingle({ m ->
            BalancesData(
                sparkles = m["coins"]?.balance ?: 0,
                unicorns = m["points"]?.balance ?: 0)
        }, 401, 404, 403))
        .doOnError { e ->
            if (!e.isHttpExceptionCode(403)) {
                // A 403 is passed on without being logged.
                logger.error("got an exception trying to get balances", e)
            }
        }
        .onErrorResumeNext { maybeException ->
            if (maybeException !is ApiRequestException) {
                // Other throwables are wrapped so that callers only ever receive
                // ApiRequestException.
                Single.error(ApiRequestException(maybeException))
            } else {
                Single.error(maybeException)
            }
        }
}

/*
 * Checks a birthdate against the server's age check and keeps the result in shared preferences.
 * setBirthdate sends the date as yyyy-MM-dd. A true answer stores the date under BIRTHDATE as an
 * ISO 8601 string. A false answer sets the LOCKED_OUT_BIRTHDATE flag and fails with
 * TooYoungException, and every later call then fails at once without a request. getBirthdate reads
 * the stored string back.
 */
package me.stream.android.data.profile

import android.annotation.SuppressLint
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import me.stream.android.ApplicationScope
import me.stream.data.profile.Birthdate
import me.stream.data.util.RxHelper
import me.stream.util.TimeUtil
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class AndroidBirthdate @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper,
        @ApplicationScope private val sharedPreferences: SharedPreferences
) : Birthdate {
    @SuppressLint("SimpleDateFormat")
    override fun setBirthdate(birthdate: Date): Completable {
        // defer reads the lockout flag each time the Completable is subscribed, not when it is
        // built, so a lockout set by an earlier call is seen.
        return Completable.defer {
            if (sharedPreferences.getBoolean("LOCKED_OUT_BIRTHDATE", false)) {
                Completable.error(TooYoungException())
            } else {
                // A date of 5 March 2010 is sent as 2010-03-05, in the default time zone of the
                // formatter.
                retrofit.create(Service::class.java).check(SimpleDateFormat("yyyy-MM-dd").format(birthdate))
                        .compose(rxHelper.mapSingle({ api -> api.userIsOlderThan13 }))
                        .doOnSuccess { older -> if (older) {
                            sharedPreferences.edit().putString("BIRTHDATE", TimeUtil.toISO8601(birthdate.time)).apply()
                        } else {
                            // The flag is never cleared in this class, so once a too-young answer
                            // is received, later birthdates are refused locally.
                            sharedPreferences.edit().putBoolean("LOCKED_OUT_BIRTHDATE", true).apply()
                        } }
                        .map { older -> if (!older) throw TooYoungException() else older }
                        .ignoreElement()
            }
        }
    }

    override fun getBirthdate(): Date? {
        val string = sharedPreferences.getString("BIRTHDATE", null)

        // Returns null when no birthdate has been accepted yet.
        return if (string == null) {
            null
        } else {
            TimeUtil.getISO8601SDF().parse(string)
        }
    }

    interface Service {
        @GET("/api-auth/v1/check-user-age")
        fun check(@Query("birthday") yyyymmdd: String): Single<Api>
    }

    class Api {
        var userIsOlderThan13 = false
    }

    class TooYoungException : Exception()
}

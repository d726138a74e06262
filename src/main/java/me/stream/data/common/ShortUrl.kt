/*
 * Resolves a short URL by requesting it through the retrofitNoFollowRedirect Retrofit instance and
 * reading the Location header of the 3xx reply. Any referralClickId cookie set by that same reply
 * is written to the session as a side effect. The returned Single emits only the target URL.
 */
package me.stream.data.common

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.Session
import me.stream.data.util.RxHelper
import okhttp3.Cookie
import org.slf4j.LoggerFactory
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

class ShortUrl @Inject constructor(private val session: Session, private val rxHelper: RxHelper,
    @param:Named("retrofitNoFollowRedirect") private val retrofitNoFollowRedirect: Retrofit)
{
    private val logger = LoggerFactory.getLogger(ShortUrl::class.java)

    // Reads the redirect target of a short url without following it and keeps the referral click id cookie, if any.
    fun resolve(url: String): Single<String> = retrofitNoFollowRedirect
        .create(Service::class.java)
        .getShortUrl(url)
        .compose(rxHelper.mapSingle {
            // Any code outside 300..399, such as 200, fails the Single because such a reply
            // carries no redirect target.
            if (it.code() !in 300..399) {
                throw ApiRequestException(
                    "non-3xx 'success' response received",
                    it.code())
            }

            // Accepts exactly one non-blank location value, trimmed. No value, or two or more
            // values, throws instead.
            val singleLocationUrl = it.headers().toMultimap()["location"]
                ?.takeIf { locationUrl -> locationUrl.size == 1 && !locationUrl[0].isNullOrBlank() }
                ?.get(0)
                ?.trim() ?: throw ApiRequestException("somehow got no or too many location urls")

            // Cookies are parsed against the request URL so their domain and path defaults
            // resolve. mapNotNull drops any header that fails to parse.
            val cookieDomain = it.raw().request().url()
            val setCookies = it.headers().toMultimap()["set-cookie"]?.mapNotNull {
                setCookie -> Cookie.parse(cookieDomain, setCookie)
            } ?: emptyList()
            val referralClickIdCookie = setCookies.firstOrNull { cookie -> cookie.name() == REFERRAL_CLICK_ID_COOKIE }
            return@mapSingle Pair(singleLocationUrl, referralClickIdCookie?.value())
        })
        .doOnError {
            // Logging does not swallow the error, so subscribers still receive it.
            logger.error("failed to get short url", it)
        }
        .doOnSuccess { it.second?.let { referralClickId -> session.referralClickId = referralClickId } }
        .map { it.first }

    interface Service {
        @GET
        fun getShortUrl(@Url url: String): Single<Response<Any>>
    }

    companion object {
        const val REFERRAL_CLICK_ID_COOKIE = "referralClickId"
    }
}

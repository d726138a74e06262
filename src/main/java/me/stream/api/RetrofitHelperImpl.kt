/*
 * Builds Retrofit instances for the API, each using Gson for conversion and RxJava2 call adapters,
 * and differing only in the OkHttp client behind them and their base URL. getRetrofit reuses one
 * client created with this object; every other getter builds a new OkHttpClient and Retrofit on
 * each call and finishes them through addDefaults. The inline interceptors read session fields and
 * endpointManager.baseApiUrl on every request, so later token or endpoint changes reach requests
 * sent through an already built Retrofit. GzipRequestInterceptor compresses request bodies for the
 * large-body variant.
 */
package me.stream.api

import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager
import me.stream.util.OkHttpUtil
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.Okio
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelperImpl @Inject constructor(
    private val endpointManager: EndpointManager,
    private val session: Session,
    private val gson: Gson,
    @Named("userAgent") private val userAgent: String
) :
    RetrofitHelper {
    private val logger = LoggerFactory.getLogger(RetrofitHelper::class.java)
    /**
     * Built once, when this object is created, and shared by every Retrofit that getRetrofit
     * returns, so they all share its pool of at most 3 idle connections, each kept alive for 30
     * seconds.
     */
    private val defaultOkHttpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
        .addInterceptor(
            OkHttpUtil.interceptorAuthHeaders(
                session,
                userAgent
            ) { endpointManager.baseApiUrl })
        .build()

    /**
     * A new Retrofit is returned on each call, but over the shared client. The base URL is read
     * now, so a later change to baseApiUrl only affects Retrofits built after it.
     */
    override fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .client(defaultOkHttpClient)
            .build()
    }

    /**
     * Unlike the other authenticated getters, this one sets headers and cookies in its own
     * interceptor instead of calling OkHttpUtil.interceptorAuthHeaders.
     */
    override fun getRetrofitCOOKIE_HACK(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(true)
            .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
            .addInterceptor(object : Interceptor {
                // Each request goes to the scheme, host and port of baseApiUrl, whatever its own. A
                // token is added as a Bearer header and as a cookie only when it is non-blank.
                override fun intercept(chain: Interceptor.Chain): Response? {
                    val builder = chain.request().newBuilder()
                        .url(OkHttpUtil.onApiBase(chain.request().url(), endpointManager.baseApiUrl))
                        .header("User-Agent", userAgent)

                    // A set keeps one copy of equal entries, in insertion order, so each
                    // name=value pair appears only once in the joined cookie header.
                    val cookies = mutableSetOf<String>()
                    session.accessToken?.let {
                        if (it.isNotBlank()) {
                            builder.header("Authorization", "Bearer ${session.accessToken}")
                            cookies += "${endpointManager.accessTokenCookieName}=${session.accessToken}"
                        }
                    }
                    session.accessToken?.let {
                        if (it.isNotBlank()) {
                            builder.header("Authorization", "Bearer ${it}")
                            cookies += "${endpointManager.accessTokenCookieName}=${it}"
                        }
                    }
                    // sessionId is read without a safe call, so here it is used as non-null. When
                    // non-blank it is sent both as the x-streamme-sessid header and as a cookie.
                    session.sessionId.let {
                        if (it.isNotBlank()) {
                            builder.header("x-streamme-sessid", it)
                            cookies += "${endpointManager.sessionCookieName}=${it}"
                        }
                    }
                    // Parts are joined with "; ". For example, token t and session s give
                    // "<tokenName>=t; <sessionName>=s". The header is set only when something was
                    // added, so no empty cookie header is sent.
                    if (cookies.isNotEmpty()) {
                        builder.header("cookie", cookies.joinToString("; "))
                    }

                    return chain.proceed(builder.build())
                }
            })

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * Same auth and URL handling as getRetrofitCOOKIE_HACK, plus a referral cookie taken from the
     * session.
     */
    override fun getRetrofitSendReferralClickId(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(true)
            .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response? {
                    val builder = chain.request().newBuilder()
                        .url(OkHttpUtil.onApiBase(chain.request().url(), endpointManager.baseApiUrl))
                        .header("User-Agent", userAgent)

                    // A list keeps the cookie order fixed: token, then session, then referral.
                    val cookies = mutableListOf<String>()
                    session.accessToken?.let {
                        if (it.isNotBlank()) {
                            builder.header("Authorization", "Bearer ${session.accessToken}")
                            cookies += "${endpointManager.accessTokenCookieName}=${session.accessToken}"
                        }
                    }
                    if (session.sessionId.isNotBlank()) {
                        builder.header("x-streamme-sessid", session.sessionId)
                        cookies += "${endpointManager.sessionCookieName}=${session.sessionId}"
                    }
                    // referralClickId may be null. It is sent only as a cookie with the fixed name
                    // referralClickId and never as a header.
                    if (!session.referralClickId.isNullOrBlank()) {
                        cookies += "referralClickId=${session.referralClickId}"
                    }
                    if (cookies.isNotEmpty()) {
                        // For example, token t, session s and referral r give "<tokenName>=t;
                        // <sessionName>=s; referralClickId=r".
                        builder.header("cookie", cookies.joinToString("; "))
                    }

                    return chain.proceed(builder.build())
                }
            })

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * No session data is attached, and the request URL is not rewritten, so calls go to
     * overrideBaseUrl as given. Retrofit rejects a base URL whose path does not end in "/".
     */
    override fun getRetrofitNoAuth(overrideBaseUrl: String): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(true)
            .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response? {
                    val builder = chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                    return chain.proceed(builder.build())
                }
            })

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(overrideBaseUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * No connectionPool is set, so this client uses OkHttp's default pool rather than the
     * 3-connection, 30-second one.
     */
    override fun getRetrofitNoLogBody(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(true)
            .addInterceptor(
                OkHttpUtil.interceptorAuthHeaders(
                    session,
                    userAgent
                ) { endpointManager.baseApiUrl })
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * Keeps at most one idle connection, for up to 90 seconds. Application interceptors run in the
     * order they are added, so the auth interceptor sees the request before GzipRequestInterceptor
     * compresses its body.
     */
    override fun getRetrofitLargeNoLogBody(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(true)
            .connectionPool(ConnectionPool(1, 90, TimeUnit.SECONDS))
            .addInterceptor(
                OkHttpUtil.interceptorAuthHeaders(
                    session,
                    userAgent
                ) { endpointManager.baseApiUrl })
            .addInterceptor(GzipRequestInterceptor())

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * With redirects off, a 3xx response reaches the caller as is. For example, a 302 comes back
     * with its Location header instead of being followed.
     */
    override fun getRetrofitNoFollowRedirects(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
            .followRedirects(false)
            .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
            .addInterceptor(
                OkHttpUtil.interceptorAuthHeaders(
                    session,
                    userAgent
                ) { endpointManager.baseApiUrl })

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(endpointManager.baseApiUrl)

        return addDefaults(
            clientBuilder = clientBuilder,
            retrofitBuilder = retrofitBuilder
        )
    }

    /**
     * clientBuilder is built here, so each call gives a separate OkHttpClient with its own
     * dispatcher and, unless one was set, its own pool.
     */
    private fun addDefaults(clientBuilder: OkHttpClient.Builder, retrofitBuilder: Retrofit.Builder): Retrofit {
        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.create()
                )
                .client(clientBuilder.build())
                .build()
        }

    /**
     * Compresses any request body that is present and not already encoded, then sends it with an
     * exact Content-Length.
     */
    class GzipRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // A request with no body, or with a Content-Encoding already set, passes through
            // untouched, so a body is never compressed twice.
            return if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                chain.proceed(originalRequest)
            } else chain.proceed(
                originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(
                        originalRequest.method(),
                        forceContentLength(gzip(originalRequest.body()!!))
                    )
                    .build()
            )
        }

        /**
         * gzip reports a length of -1. Writing the compressed bytes into a Buffer up front lets
         * this wrapper report their exact size, so the request carries a Content-Length header
         * instead of being sent chunked. The whole compressed body is held in memory.
         */
        private fun forceContentLength(requestBody: RequestBody): RequestBody {
            val buffer = Buffer()
            // The source body is read once, at interception time, and not each time the request is
            // written.
            requestBody.writeTo(buffer)
            return object : RequestBody() {
                override fun contentType(): MediaType? {
                    return requestBody.contentType()
                }

                override fun contentLength(): Long {
                    return buffer.size()
                }

                override fun writeTo(sink: BufferedSink) {
                    // snapshot copies the buffer's contents without consuming them, so writeTo can
                    // run more than once, for example on a retry, and still send the full body.
                    sink.write(buffer.snapshot())
                }
            }
        }

        private fun gzip(body: RequestBody): RequestBody {
            return object : RequestBody() {
                override fun contentType(): MediaType? {
                    return body.contentType()
                }

                override fun contentLength(): Long {
                    return -1 // We don't know the compressed length in advance!
                }

                override fun writeTo(sink: BufferedSink) {
                    // GzipSink compresses everything written to it into sink. Okio.buffer wraps it
                    // so the body's writeTo gets a BufferedSink.
                    val gzipSink = Okio.buffer(GzipSink(sink))
                    body.writeTo(gzipSink)
                    // close finishes the deflater and writes the gzip trailer. Without it the
                    // output would be truncated. Closing also closes the wrapped sink, which here
                    // is the Buffer from forceContentLength.
                    gzipSink.close()
                }
            }
        }
    }
}

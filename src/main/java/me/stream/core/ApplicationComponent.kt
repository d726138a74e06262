/*
 * Declares the application-wide Dagger object graph, built from ApplicationModule. Its provision
 * methods give callers direct access to shared services and configuration values. The inject
 * overloads fill the @Inject members of objects created outside Dagger, such as the application,
 * services, API requests and a view. Several bindings share a type and are told apart only by
 * @Named qualifiers, which must match the module's qualifiers character for character. Because the
 * component carries ApplicationScope, any module binding marked with that scope is created once
 * and reused for the component's lifetime.
 */
package me.stream.core

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Paint
import android.net.ConnectivityManager
import android.webkit.CookieManager

import com.bumptech.glide.RequestManager
import com.github.lukaspili.reactivebilling.ReactiveBilling
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import dagger.Component

import javax.inject.Named

import me.stream.MainApplication
import me.stream.android.ApplicationScope
import me.stream.api.RetrofitHelper
import me.stream.api.log.LogApiRequest
import me.stream.api.signin.ForgotPasswordApiRequest
import me.stream.auth.SignInManager
import me.stream.broadcast.BroadcastDeviceScreenIntentHolder
import me.stream.broadcast.BroadcastKeyApiRequest
import me.stream.broadcast.BroadcastManagerFactory
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastServiceHelper
import me.stream.broadcast.BroadcastSupported
import me.stream.broadcast.MetaChangeApiRequest
import me.stream.broadcast.OrientationHelper
import me.stream.broadcast.PreviewViewHelper
import me.stream.cast.Cast
import me.stream.chat.client.WebsocketManager
import me.stream.data.cache.CacheWrap
import me.stream.data.common.KeyValueStore
import me.stream.data.profile.Birthdate
import me.stream.data.profile.FollowManager
import me.stream.data.profile.LikeManager
import me.stream.data.profile.MeManager
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager
import me.stream.data.site.OAuthHelper
import me.stream.data.util.ColorParser
import me.stream.data.util.RxHelper
import me.stream.log.ErrorReporter
import me.stream.log.LogStore
import me.stream.manager.SMNotificationManager
import me.stream.model.GlideBitmapDrawableFactory
import me.stream.model.broadcast.BroadcastSettings
import me.stream.model.store.SparkleBlock
import me.stream.player.PlayerFactory
import me.stream.player.PlayerManager
import me.stream.player2.ExoPlayerWrapper
import me.stream.player2.Player2Manager
import me.stream.screen.GsonParceler
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView
import me.stream.service.FcmService
import me.stream.service.StreamStartedNotificationJobService
import me.stream.svg.SvgRequestBuilder
import me.stream.uidata.search.SearchCache
import me.stream.util.Analytics
import me.stream.util.GATracker
import me.stream.util.LocalBroadcastManagerHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import rx.Scheduler

/**
 * The module's scoped providers must use this same scope annotation, because Dagger rejects a
 * component at compile time if it holds bindings of another scope.
 */
@ApplicationScope
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {

    fun analytics() : Analytics

    /**
     * appPackageName, baseApiUrl, userAgent and versionName are all String bindings, so the
     * qualifier is their only key; without it, Dagger reports a duplicate or missing binding.
     */
    @Named("appPackageName")
    fun appPackageName() : String

    @Named("baseApiUrl")
    fun baseApiUrl() : String

    fun birthdate() : Birthdate

    /**
     * bitrates and resolutions have different element types, but each still needs its qualifier to
     * match the one on its provider.
     */
    @Named("bitrates")
    fun bitrates() : List<Int>

    fun broadcastDeviceScreenIntentHolder() : BroadcastDeviceScreenIntentHolder

    fun broadcastManagerFactory() : BroadcastManagerFactory

    fun broadcastServiceHelper() : BroadcastServiceHelper

    fun broadcastSettings() : BroadcastSettings

    fun broadcastSupported() : BroadcastSupported

    fun cacheWrap() : CacheWrap

    fun cast() : Cast

    fun colorParser() : ColorParser

    fun connectivityManager() : ConnectivityManager

    fun context() : Context

    fun cookieManager() : CookieManager

    /**
     * A qualified Paint can only be requested with this exact name; an unqualified Paint request
     * does not resolve to it.
     */
    @Named("copyBitmapPaint")
    fun copyBitmapPaint() : Paint

    /**
     * defaultChatSize is a Float value that comes from the graph, not from resources read at the
     * call site.
     */
    @Named("defaultChatSize")
    fun defaultChatSize() : Float

    fun endpointManager() : EndpointManager

    fun errorReporter() : ErrorReporter

    fun exoPlayerWrapper() : ExoPlayerWrapper

    fun followManager() : FollowManager

    fun gaTracker() : GATracker

    fun glideBitmapDrawableFactory() : GlideBitmapDrawableFactory

    fun gson() : Gson

    fun gsonParceler() : GsonParceler

    fun inject(target: MainApplication)

    fun inject(target: LogApiRequest)

    fun inject(target: ForgotPasswordApiRequest)

    fun inject(target: BroadcastKeyApiRequest)

    fun inject(target: BroadcastService)

    /**
     * EndpointManager is both a target here and a provided type below; inject fills an instance
     * created elsewhere, while endpointManager() returns the graph's own binding.
     */
    fun inject(target: EndpointManager)

    fun inject(target: BroadcastSystemOverlayView)

    fun inject(target: FcmService)

    fun inject(target: StreamStartedNotificationJobService)

    fun keyValueStore() : KeyValueStore

    fun likeManager() : LikeManager

    fun localBroadcastManagerHelper() : LocalBroadcastManagerHelper

    fun logStore() : LogStore

    fun meManager() : MeManager

    fun metaChangeApiRequest() : MetaChangeApiRequest

    /**
     * The nested Service type is a separate binding from MetaChangeApiRequest, so each is exposed
     * and resolved on its own.
     */
    fun metaChangeApiRequestService() : MetaChangeApiRequest.Service

    fun oauthHelper() : OAuthHelper

    @Named("OKHTTP_SVG")
    fun okHttpClientSvg() : OkHttpClient

    fun orientationHelper() : OrientationHelper

    fun picasso() : Picasso

    fun player2Manager() : Player2Manager

    fun playerFactory() : PlayerFactory

    fun playerManager() : PlayerManager

    fun previewViewHelper() : PreviewViewHelper

    fun reactiveBilling() : ReactiveBilling

    fun requestManager() : RequestManager

    @Named("resolutions")
    fun resolutions() : List<IntArray>

    fun resources() : Resources

    /**
     * Five Retrofit bindings differ only by name, and the names mix camelCase and upper-case
     * styles; a caller must copy each one exactly.
     */
    @Named("retrofitDefault")
    fun retrofit() : Retrofit

    @Named("RETROFIT_DEFAULT_COOKIE_HACK")
    fun retrofitCookieHack() : Retrofit

    fun retrofitHelper() : RetrofitHelper

    @Named("retrofitNoFollowRedirect")
    fun retrofitNoFollowRedirect() : Retrofit

    @Named("retrofitNoLogBody")
    fun retrofitNoLogBody() : Retrofit

    @Named("RETROFIT_SEND_REFERRAL_CLICK_ID")
    fun retrofitSendReferralClickid() : Retrofit

    fun rxHelper() : RxHelper

    fun searchCache() : SearchCache

    fun session() : Session

    fun sharedPreferences() : SharedPreferences

    fun signInManager() : SignInManager

    fun smNotificationManager() : SMNotificationManager

    fun sparkleBlock() : SparkleBlock

    /**
     * Two Scheduler bindings are separated only by their names, and the method names here do not
     * match those qualifiers, so the qualifier is what decides which scheduler is returned.
     */
    @Named("COMP_SCHEDULER")
    fun sparkleBlockCompScheduler() : Scheduler

    @Named("IBS_SCHEDULER")
    fun sparkleBlockScheduler() : Scheduler

    fun svgRequestBuilder() : SvgRequestBuilder

    /**
     * Five Int bindings follow. A color value and resource IDs are all plain Int, so a wrongly
     * matched qualifier still compiles and only shows up at runtime.
     */
    @Named("themeColorMissing")
    fun themeColorMissing() : Int

    @Named("themeLogoTextLightResId")
    fun themeLogoTextLightResId() : Int

    @Named("themeLogoTextResId")
    fun themeLogoTextResId() : Int

    @Named("themeLogoTextSplashLightResId")
    fun themeLogoTextSplashLightResId() : Int

    @Named("themeLogoTextSplashResId")
    fun themeLogoTextSplashResId() : Int

    @Named("userAgent")
    fun userAgent() : String

    @Named("versionName")
    fun versionName() : String

    /**
     * The websocket manager comes from the same graph, so any scoping on its provider applies here
     * as well.
     */
    fun websocketManager(): WebsocketManager
}

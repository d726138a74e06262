package me.stream.theme

import android.content.Context
import android.content.SharedPreferences

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

import kotlin.Triple

import me.stream.data.exception.ApiRequestException
import me.stream.data.util.ColorParser
import me.stream.data.util.RetryWithDelay
import me.stream.data.util.RxHelper
import me.stream.log.ErrorReporter
import me.stream.svg.SvgFromStringLoader

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Loads the site's themes from the API, turns each theme's colors and SVG icons into
 * [ThemeElement]s and publishes the current one to the themed views.
 */
class SiteThemeHelperImpl @Inject constructor(
    private val context: Context,
    internal val svgFromStringLoader: SvgFromStringLoader,
    @Named(Constants.OKHTTP_SVG) private val okHttpClient: OkHttpClient,
    internal val colorParser: ColorParser,
    @Named("retrofitDefault") internal val retrofit: Retrofit,
    @Named("baseApiUrl") private val baseApiUrl: String,
    @Named(Constants.THEME_COLOR_MISSING) internal val themeColorMissing: Int,
    @Named(Constants.THEME_LOGO_TEXT_RES_ID) private val themeLogoTextResId: Int,
    @Named(Constants.THEME_LOGO_TEXT_LIGHT_RES_ID) private val themeLogoTextLightResId: Int,
    internal val rxHelper: RxHelper,
    private val retryWithDelay: RetryWithDelay,
    internal val sharedPreferences: SharedPreferences,
    internal val siteThemeCache: SiteThemeCache,
    internal val errorReporter: ErrorReporter
) : SiteThemeHelper {

    internal val logger: Logger = LoggerFactory.getLogger(SiteThemeHelperImpl::class.java)

    /**
     * The theme the views show. Holds SiteTheme.Empty after a failed load; monitors skip it.
     */
    internal val siteThemeBs: BehaviorSubject<SiteTheme> = BehaviorSubject.create()

    /**
     * Each value asks the monitors to read their keys again from the theme they hold. An empty
     * key means the requested theme was not found and the fallback theme is on its way.
     */
    internal val themeRefreshBs: PublishSubject<String> = PublishSubject.create()

    override val currentThemeKey: String
        get() = sharedPreferences.getString(CURRENT_THEME, DEFAULT_THEME) ?: DEFAULT_THEME

    override fun loadCurrentTheme(mainScheduler: Scheduler, context: Context): Completable =
        Completable.defer(LoadThemeTask(this, currentThemeKey, context, mainScheduler))

    override fun getCurrentTheme(): Single<SiteTheme> =
        getThemes(false).map(CurrentThemeMatcher(currentThemeKey))

    override fun monitorKeys(keys: Set<String>): Flowable<Map<String, ThemeElement>> =
        Observable.combineLatest(
            siteThemeBs.filter(NotEmptyThemePredicate),
            themeRefreshBs.startWith(""),
            BiFunction<SiteTheme, String, SiteTheme> { siteTheme, _ -> siteTheme })
            .map { siteTheme ->
                keys.filter { key -> siteTheme.containsKey(key) }.associateWith { key -> siteTheme.get(key) }
            }
            .toFlowable(BackpressureStrategy.LATEST)

    override fun changeTheme(siteTheme: SiteTheme): Completable =
        Completable.defer { LoadThemeStep(this, context).apply(siteTheme) }

    /**
     * Themes come from the cache when it holds any that pass the filter, else from the API,
     * which fills the cache.
     */
    override fun getThemes(publicOnly: Boolean): Single<List<SiteTheme>> =
        siteThemeCache.getThemes()
            .map(PublicOnlyCacheFilter(publicOnly))
            .flatMapMaybe(NonEmptyThemesMapper)
            .switchIfEmpty(Maybe.defer(ThemesApiCallable(this, publicOnly)))
            .map(ThemesValuesMapper)
            .toSingle()

    override fun clearAllThemes(): Completable = siteThemeCache.clearThemes()

    internal fun getTheme(siteTheme: SiteTheme.NotLoaded, context: Context): Single<SiteTheme> =
        refreshLoadedSiteTheme(SiteTheme.Loaded(siteTheme.themeKey, siteTheme.themeUrl, siteTheme.public), context)

    /**
     * Reads the theme again from its URL; icons already cached for this theme key are not fetched
     * again.
     */
    internal fun refreshLoadedSiteTheme(siteTheme: SiteTheme.Loaded, context: Context): Single<SiteTheme> =
        retrofit.create(Service::class.java)
            .getTheme(siteTheme.themeUrl)
            .compose(rxHelper.mapSingle(IdentityApiTheme))
            .flatMap(ApiThemeMapper(this, siteTheme))
            .map(LoadedThemeCopier(siteTheme))
            .map<SiteTheme> { loaded ->
                // The toolbar's "logo-text" icon comes with the theme's icons. When the theme has
                // none, or its SVG could not be had, the app's own logo stands in: the light one on
                // the night theme, as on the splash screen.
                if (!loaded.containsKey(LOGO_TEXT) || loaded.get(LOGO_TEXT).drawable == null) {
                    val logoResId = if (loaded.themeKey == "night") themeLogoTextLightResId else themeLogoTextResId
                    loaded[LOGO_TEXT] = ThemeElement(context.resources.getDrawable(logoResId, context.theme), null, null, null)
                }
                loaded
            }

    internal fun loadIcons(
        svgFromLoadedThemeCb: (String) -> Maybe<String>,
        icons: List<ApiThemeIcon>,
        defaultSvgTint: Int,
        themeKey: String
    ): Single<Map<String, ThemeElement>> =
        Single.defer(LoadIconsCallable(this, icons, svgFromLoadedThemeCb, defaultSvgTint, themeKey))

    /**
     * Fetches one icon's SVG text; any failure gives a null svg instead of an error.
     */
    internal fun getSvg(name: String, svgUrl: String): Single<Triple<String, String, String?>> {
        val fromHttp: Maybe<String> = Maybe.fromCallable<String> {
            val request = Request.Builder().url(HttpUrl.get(baseApiUrl).resolve(svgUrl)!!).build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw ApiRequestException("could not get svg $svgUrl", response.code())
                }
                response.body()?.string()
            }
        }
        return Maybe.defer(SvgFromHttpCallable(fromHttp))
            .subscribeOn(Schedulers.io())
            .retryWhen(retryWithDelay.get(1, stopOnFourOhFour = true))
            .map<Triple<String, String, String?>>(SvgToTriple(name, svgUrl))
            .toSingle()
            .onErrorResumeNext(SvgFallbackMapper(name, svgUrl))
    }

    interface Service {
        @GET("/api-web/v1/themes")
        fun getThemes(): Single<ApiThemes>

        @GET
        fun getTheme(@Url url: String): Single<ApiTheme>
    }

    /* Json responses */

    class ApiThemes {
        var themes: List<ApiTheme> = emptyList()
    }

    class ApiTheme {
        var name: String? = null
        var public: Boolean = false
        var colors: Map<String, String> = emptyMap()
        var themeColors: Map<String, String> = emptyMap()
        var icons: List<ApiThemeIcon> = emptyList()
        var _links: ApiThemeLinks? = null
    }

    class ApiThemeLinks {
        var self: ApiLink? = null
    }

    class ApiThemeIcon {
        var name: String? = null
        var _links: ApiThemeIconLinks? = null
    }

    class ApiThemeIconLinks {
        var svg: ApiLink? = null
    }

    class ApiLink {
        var href: String? = null
    }

    companion object {
        const val CURRENT_THEME = "CURRENT_THEME"
        const val DEFAULT_THEME = "day"
        const val LOGO_TEXT = "logo-text"
    }
}

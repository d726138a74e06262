/*
 * Dagger factory that assembles a SiteThemeHelperImpl from fourteen dependencies, each held as a
 * Provider. The get method delegates to provideInstance, which resolves every provider at that
 * moment and passes the values positionally to the constructor. The create method builds the
 * factory from the same providers. The newSiteThemeHelperImpl method calls the constructor with
 * values the caller has already resolved. Parameter order is identical across all four entry
 * points and must match the constructor, because the three Integer providers, and other values of
 * matching type, are told apart only by position.
 */
package me.stream.theme;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.ColorParser;
import me.stream.data.util.RetryWithDelay;
import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;
import me.stream.svg.SvgFromStringLoader;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SiteThemeHelperImpl_Factory implements Factory<SiteThemeHelperImpl> {
  /**
   * Every field is set once in the constructor and only read afterward; none is resolved until get
   * or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SvgFromStringLoader> svgFromStringLoaderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ColorParser> colorParserProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The only String dependency; it is passed sixth and becomes the helper's base API URL argument.
   */
  private final Provider<String> baseApiUrlProvider;

  /**
   * The first of three Integer providers; these three sit together in seventh, eighth and ninth
   * position, and swapping any two would compile but would hand the helper the wrong value.
   */
  private final Provider<Integer> themeColorMissingProvider;

  private final Provider<Integer> themeLogoTextResIdProvider;

  /**
   * The last of the three Integer providers; it follows the logo text resource provider in every
   * argument list.
   */
  private final Provider<Integer> themeLogoTextLightResIdProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<RetryWithDelay> retryWithDelayProvider;

  /**
   * The helper receives SharedPreferences directly here and also indirectly through
   * SiteThemeCache, whose factory builds it from SharedPreferences as well; whether both are the
   * same instance depends on how the graph binds them.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * When this provider's get runs, it may itself resolve SharedPreferences through
   * SiteThemeCache_Factory.
   */
  private final Provider<SiteThemeCache> siteThemeCacheProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public SiteThemeHelperImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SvgFromStringLoader> svgFromStringLoaderProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ColorParser> colorParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Integer> themeColorMissingProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<RetryWithDelay> retryWithDelayProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SiteThemeCache> siteThemeCacheProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Only references are stored; no provider is called while the factory is built.
    this.contextProvider = contextProvider;
    this.svgFromStringLoaderProvider = svgFromStringLoaderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.colorParserProvider = colorParserProvider;
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
    this.themeLogoTextResIdProvider = themeLogoTextResIdProvider;
    this.themeLogoTextLightResIdProvider = themeLogoTextLightResIdProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.retryWithDelayProvider = retryWithDelayProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.siteThemeCacheProvider = siteThemeCacheProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public SiteThemeHelperImpl get() {
    // Each get call resolves all fourteen providers again, so unscoped bindings yield a new helper
    // and new dependencies per call.
    return provideInstance(
        contextProvider,
        svgFromStringLoaderProvider,
        okHttpClientProvider,
        colorParserProvider,
        retrofitProvider,
        baseApiUrlProvider,
        themeColorMissingProvider,
        themeLogoTextResIdProvider,
        themeLogoTextLightResIdProvider,
        rxHelperProvider,
        retryWithDelayProvider,
        sharedPreferencesProvider,
        siteThemeCacheProvider,
        errorReporterProvider);
  }

  public static SiteThemeHelperImpl provideInstance(
      Provider<Context> contextProvider,
      Provider<SvgFromStringLoader> svgFromStringLoaderProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ColorParser> colorParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Integer> themeColorMissingProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<RetryWithDelay> retryWithDelayProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SiteThemeCache> siteThemeCacheProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Java evaluates arguments left to right, so providers are resolved in this order; if one
    // throws, the later ones are never called and no helper is created.
    return new SiteThemeHelperImpl(
        contextProvider.get(),
        svgFromStringLoaderProvider.get(),
        okHttpClientProvider.get(),
        colorParserProvider.get(),
        retrofitProvider.get(),
        baseApiUrlProvider.get(),
        themeColorMissingProvider.get(),
        themeLogoTextResIdProvider.get(),
        themeLogoTextLightResIdProvider.get(),
        rxHelperProvider.get(),
        retryWithDelayProvider.get(),
        sharedPreferencesProvider.get(),
        siteThemeCacheProvider.get(),
        errorReporterProvider.get());
  }

  /**
   * Same provider order as the constructor; callers must keep the three Integer providers in their
   * positions.
   */
  public static SiteThemeHelperImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SvgFromStringLoader> svgFromStringLoaderProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ColorParser> colorParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Integer> themeColorMissingProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<RetryWithDelay> retryWithDelayProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SiteThemeCache> siteThemeCacheProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new SiteThemeHelperImpl_Factory(
        contextProvider,
        svgFromStringLoaderProvider,
        okHttpClientProvider,
        colorParserProvider,
        retrofitProvider,
        baseApiUrlProvider,
        themeColorMissingProvider,
        themeLogoTextResIdProvider,
        themeLogoTextLightResIdProvider,
        rxHelperProvider,
        retryWithDelayProvider,
        sharedPreferencesProvider,
        siteThemeCacheProvider,
        errorReporterProvider);
  }

  /**
   * The three theme values are primitive ints here, so this path takes resolved numbers rather
   * than Integer providers.
   */
  public static SiteThemeHelperImpl newSiteThemeHelperImpl(
      Context context,
      SvgFromStringLoader svgFromStringLoader,
      OkHttpClient okHttpClient,
      ColorParser colorParser,
      Retrofit retrofit,
      String baseApiUrl,
      int themeColorMissing,
      int themeLogoTextResId,
      int themeLogoTextLightResId,
      RxHelper rxHelper,
      RetryWithDelay retryWithDelay,
      SharedPreferences sharedPreferences,
      SiteThemeCache siteThemeCache,
      ErrorReporter errorReporter) {
    // Arguments go to the constructor in the same positional order that provideInstance uses.
    return new SiteThemeHelperImpl(
        context,
        svgFromStringLoader,
        okHttpClient,
        colorParser,
        retrofit,
        baseApiUrl,
        themeColorMissing,
        themeLogoTextResId,
        themeLogoTextLightResId,
        rxHelper,
        retryWithDelay,
        sharedPreferences,
        siteThemeCache,
        errorReporter);
  }
}

/*
 * Builds SplashScreen.Presenter objects from ten providers: an animation delay, a MeManager, a
 * theme helper, a birthdate, the next History, two logo text resource ids, a version name, the
 * session and an error reporter. get hands all ten providers to provideInstance. That method
 * resolves each one at call time and passes the results to a new Presenter, so every get yields a
 * fresh presenter. create wraps the providers for a dependency graph, and newPresenter builds from
 * values already in hand.
 */
package me.stream.screen.splash;

import dagger.internal.Factory;

import flow.History;

import javax.inject.Provider;

import me.stream.data.profile.Birthdate;
import me.stream.data.profile.MeManager;
import me.stream.data.profile.Session;
import me.stream.log.ErrorReporter;
import me.stream.screen.splash.SplashScreen.Presenter;
import me.stream.theme.SiteThemeHelper;
import me.stream.util.ShortAnimTimeDelay;

public final class SplashScreen_Presenter_Factory implements Factory<Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Birthdate> birthdateProvider;

  private final Provider<History> nextHistoryProvider;

  /**
   * This provider and the next both supply Integer. They differ only by their position in the
   * Presenter call, so swapping them would still compile but would exchange the two values.
   */
  private final Provider<Integer> themeLogoTextResIdProvider;

  private final Provider<Integer> themeLogoTextLightResIdProvider;

  /**
   * This is just a String provider; only its argument position ties it to the version name the
   * Presenter receives.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public SplashScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<String> versionNameProvider,
      Provider<Session> sessionProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.meManagerProvider = meManagerProvider;
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.birthdateProvider = birthdateProvider;
    this.nextHistoryProvider = nextHistoryProvider;
    this.themeLogoTextResIdProvider = themeLogoTextResIdProvider;
    this.themeLogoTextLightResIdProvider = themeLogoTextLightResIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.sessionProvider = sessionProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public Presenter get() {
    // Delegates to the static provideInstance, so the same build can also run without a factory
    // instance.
    return provideInstance(shortAnimTimeDelayProvider, meManagerProvider, siteThemeHelperProvider, birthdateProvider, nextHistoryProvider, themeLogoTextResIdProvider, themeLogoTextLightResIdProvider, versionNameProvider, sessionProvider, errorReporterProvider);
  }

  public static Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<String> versionNameProvider,
      Provider<Session> sessionProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Each provider is read once per call, from left to right. A provider that throws stops the
    // build before the later ones are read, and no Presenter is created.
    return new Presenter(shortAnimTimeDelayProvider.get(), meManagerProvider.get(), siteThemeHelperProvider.get(), birthdateProvider.get(), nextHistoryProvider.get(), themeLogoTextResIdProvider.get(), themeLogoTextLightResIdProvider.get(), versionNameProvider.get(), sessionProvider.get(), errorReporterProvider.get());
  }

  public static SplashScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<Integer> themeLogoTextResIdProvider,
      Provider<Integer> themeLogoTextLightResIdProvider,
      Provider<String> versionNameProvider,
      Provider<Session> sessionProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new SplashScreen_Presenter_Factory(shortAnimTimeDelayProvider, meManagerProvider, siteThemeHelperProvider, birthdateProvider, nextHistoryProvider, themeLogoTextResIdProvider, themeLogoTextLightResIdProvider, versionNameProvider, sessionProvider, errorReporterProvider);
  }

  /**
   * Takes both resource ids as plain int. This path therefore cannot receive a null id, unlike the
   * provider path, where get returns an Integer.
   */
  public static Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay, MeManager meManager, SiteThemeHelper siteThemeHelper, Birthdate birthdate, History nextHistory, int themeLogoTextResId, int themeLogoTextLightResId, String versionName, Session session, ErrorReporter errorReporter) {
    return new Presenter(shortAnimTimeDelay, meManager, siteThemeHelper, birthdate, nextHistory, themeLogoTextResId, themeLogoTextLightResId, versionName, session, errorReporter);
  }
}

/*
 * Builds ThemeSelectModalPresenter objects for Dagger. get() forwards the three stored providers
 * to provideInstance. That method draws one MeManager, one SiteThemeHelper and one Callback, and
 * passes them to the presenter constructor in that order. create wraps providers in a factory,
 * while newThemeSelectModalPresenter takes ready values for callers that already hold them.
 */
package me.stream.screen.common.theme;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.MeManager;
import me.stream.theme.SiteThemeHelper;

public final class ThemeSelectModalPresenter_Factory implements Factory<ThemeSelectModalPresenter> {
  private final Provider<MeManager> meManagerProvider;

  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ThemeSelectModalPresenter.Callback> callbackProvider;

  public ThemeSelectModalPresenter_Factory(Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ThemeSelectModalPresenter.Callback> callbackProvider) {
    this.meManagerProvider = meManagerProvider;
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public ThemeSelectModalPresenter get() {
    // Each get() builds a new presenter; this factory keeps no cached instance.
    return provideInstance(meManagerProvider, siteThemeHelperProvider, callbackProvider);
  }

  public static ThemeSelectModalPresenter provideInstance(Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ThemeSelectModalPresenter.Callback> callbackProvider) {
    // Providers are read in argument order, so a provider that throws stops construction before
    // the later ones are asked.
    return new ThemeSelectModalPresenter(meManagerProvider.get(), siteThemeHelperProvider.get(), callbackProvider.get());
  }

  public static ThemeSelectModalPresenter_Factory create(Provider<MeManager> meManagerProvider,
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ThemeSelectModalPresenter.Callback> callbackProvider) {
    return new ThemeSelectModalPresenter_Factory(meManagerProvider, siteThemeHelperProvider, callbackProvider);
  }

  public static ThemeSelectModalPresenter newThemeSelectModalPresenter(MeManager meManager,
      SiteThemeHelper siteThemeHelper, ThemeSelectModalPresenter.Callback callback) {
    return new ThemeSelectModalPresenter(meManager, siteThemeHelper, callback);
  }
}

/*
 * Fills a ShortUrlScreenView's injectable fields. The theme helper is set through the
 * ThemedCoordinatorLayout injector and the presenter is assigned directly, each taken from its
 * Provider when injection happens. The static create and injectPresenter methods let callers build
 * the injector or set only the presenter.
 */
package me.stream.screen;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ShortUrlScreenView_MembersInjector implements MembersInjector<ShortUrlScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ShortUrlScreen.Presenter> presenterProvider;

  public ShortUrlScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ShortUrlScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShortUrlScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ShortUrlScreen.Presenter> presenterProvider) {
    return new ShortUrlScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ShortUrlScreenView instance) {
    // The theme helper is injected before the presenter, and both values come from a new
    // Provider.get() call on every injectMembers invocation.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ShortUrlScreenView instance,
      ShortUrlScreen.Presenter presenter) {
    // Assigns the field directly, which needs presenter to be visible within me.stream.screen.
    instance.presenter = presenter;
  }
}

/*
 * Sets the injectable fields of an EulaScreenView that already exists. injectMembers pulls a
 * SiteThemeHelper and an EulaScreen Presenter from the two providers. The theme helper goes
 * through the ThemedCoordinatorLayout injector, and the presenter is assigned here.
 */
package me.stream.screen.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.splash.EulaScreen.Presenter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class EulaScreenView_MembersInjector implements MembersInjector<EulaScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Presenter> presenterProvider;

  public EulaScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EulaScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Presenter> presenterProvider) {
    return new EulaScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EulaScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // The theme helper is set before the presenter. Each call asks the provider again, so whether
    // views share a presenter depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EulaScreenView instance, Presenter presenter) {
    // This is a plain field write, so the presenter field must be visible within this package.
    instance.presenter = presenter;
  }
}

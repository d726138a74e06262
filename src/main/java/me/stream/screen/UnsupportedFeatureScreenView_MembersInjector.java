/*
 * Fills the injectable fields of an UnsupportedFeatureScreenView that already exists, for Dagger.
 * injectMembers first sets the site theme helper through ThemedCoordinatorLayout_MembersInjector,
 * then sets the presenter through injectPresenter. It takes a fresh value from each provider on
 * every call.
 */
package me.stream.screen;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class UnsupportedFeatureScreenView_MembersInjector implements MembersInjector<UnsupportedFeatureScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<UnsupportedFeatureScreen.Presenter> presenterProvider;

  public UnsupportedFeatureScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UnsupportedFeatureScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnsupportedFeatureScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UnsupportedFeatureScreen.Presenter> presenterProvider) {
    return new UnsupportedFeatureScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UnsupportedFeatureScreenView instance) {
    // The theme helper is set before the presenter. Both values are fetched from their providers
    // at this moment, not when the injector is built.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UnsupportedFeatureScreenView instance,
      UnsupportedFeatureScreen.Presenter presenter) {
    // This is a plain field assignment, so presenter must stay visible to this package; making it
    // private would stop this line compiling.
    instance.presenter = presenter;
  }
}

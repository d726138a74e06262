/*
 * Fills the injectable fields of an existing ResetPasswordView: first the site theme helper, set
 * through the coordinator-layout injector, then the presenter field. create builds the injector
 * from the two providers.
 */
package me.stream.screen.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ResetPasswordView_MembersInjector
    implements MembersInjector<ResetPasswordView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ResetPasswordScreen.Presenter> presenterProvider;

  public ResetPasswordView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ResetPasswordScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ResetPasswordScreen.Presenter> presenterProvider) {
    return new ResetPasswordView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordView instance) {
    // The theme helper is set before the presenter. If its provider throws, the presenter field is
    // left unset.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ResetPasswordView instance, ResetPasswordScreen.Presenter presenter) {
    // This is a direct field write from another class, so presenter must not be private.
    instance.presenter = presenter;
  }
}

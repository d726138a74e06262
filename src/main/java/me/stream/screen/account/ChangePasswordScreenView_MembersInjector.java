/*
 * Fills the injectable fields of a ChangePasswordScreenView once the view exists. injectMembers
 * first gives it a SiteThemeHelper through the ThemedCoordinatorLayout injector, then sets its
 * presenter. Both providers are kept from construction and asked again on every injectMembers
 * call.
 */
package me.stream.screen.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ChangePasswordScreenView_MembersInjector
    implements MembersInjector<ChangePasswordScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ChangePasswordScreen.Presenter> presenterProvider;

  public ChangePasswordScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChangePasswordScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChangePasswordScreen.Presenter> presenterProvider) {
    return new ChangePasswordScreenView_MembersInjector(
        siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordScreenView instance) {
    // The theme helper is set before the presenter. Each call takes a fresh value from the
    // provider, so whether views share one instance depends on how that provider is bound.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ChangePasswordScreenView instance,
      ChangePasswordScreen.Presenter presenter) {
    // Writes the field directly, so presenter must not be private and must stay reachable from
    // this package.
    instance.presenter = presenter;
  }
}

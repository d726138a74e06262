/*
 * Fills the injectable fields of a ForgotPasswordScreenView for Dagger. The theme helper is set
 * through the shared ThemedCoordinatorLayout injector, and the screen presenter is assigned
 * directly.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.ForgotPasswordScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ForgotPasswordScreenView_MembersInjector implements MembersInjector<ForgotPasswordScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ForgotPasswordScreen.Presenter> presenterProvider;

  public ForgotPasswordScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ForgotPasswordScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPasswordScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ForgotPasswordScreen.Presenter> presenterProvider) {
    return new ForgotPasswordScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  /**
   * Pulls a value from each provider on every call and sets the inherited theme helper before the
   * presenter. Whether the same objects come back each time depends on how the providers are
   * bound.
   */
  @Override
  public void injectMembers(ForgotPasswordScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes straight to the package-visible field, so a caller can pass in a hand-built presenter
   * without going through a provider.
   */
  public static void injectPresenter(ForgotPasswordScreenView instance,
      ForgotPasswordScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

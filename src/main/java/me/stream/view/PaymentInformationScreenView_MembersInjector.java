/*
 * Injects a PaymentInformationScreenView. The theme helper goes through the
 * ThemedCoordinatorLayout injector, and the PaymentInformationScreen presenter is assigned to its
 * own field.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.PaymentInformationScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class PaymentInformationScreenView_MembersInjector implements MembersInjector<PaymentInformationScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<PaymentInformationScreen.Presenter> presenterProvider;

  public PaymentInformationScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<PaymentInformationScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentInformationScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<PaymentInformationScreen.Presenter> presenterProvider) {
    return new PaymentInformationScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  /**
   * Queries both providers on each call, the theme helper first. A view injected twice gets
   * whatever each provider returns the second time.
   */
  @Override
  public void injectMembers(PaymentInformationScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct package-level field write, also usable with a presenter obtained outside Dagger.
   */
  public static void injectPresenter(PaymentInformationScreenView instance,
      PaymentInformationScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Injects a ReferralListScreenView with its site theme helper and its
 * ReferralListScreen.Presenter. injectMembers sets the helper through the ThemedCoordinatorLayout
 * injector before it assigns the presenter, and it draws one value from each provider per call.
 */
package me.stream.screen.referral;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class ReferralListScreenView_MembersInjector
    implements MembersInjector<ReferralListScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ReferralListScreen.Presenter> presenterProvider;

  public ReferralListScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ReferralListScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReferralListScreenView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<ReferralListScreen.Presenter> presenterProvider) {
    return new ReferralListScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ReferralListScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // The presenter is fetched now, during injection, not when this injector was constructed.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ReferralListScreenView instance, ReferralListScreen.Presenter presenter) {
    // A direct field write, so calling it again replaces the current presenter reference.
    instance.presenter = presenter;
  }
}

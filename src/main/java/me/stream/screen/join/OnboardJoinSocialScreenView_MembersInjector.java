/*
 * Completes an OnboardJoinSocialScreenView after construction. injectMembers sets its theme helper
 * through the themed coordinator layout's injector and then assigns its
 * OnboardJoinSocialScreen.Presenter, fetching one value from each provider per call.
 */
package me.stream.screen.join;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class OnboardJoinSocialScreenView_MembersInjector implements
    MembersInjector<OnboardJoinSocialScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<OnboardJoinSocialScreen.Presenter> presenterProvider;

  public OnboardJoinSocialScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<OnboardJoinSocialScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardJoinSocialScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<OnboardJoinSocialScreen.Presenter> presenterProvider) {
    return new OnboardJoinSocialScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OnboardJoinSocialScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Ordered after the theme helper, so the helper is in place before the presenter is assigned;
    // if the first provider throws, the presenter is not touched.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnboardJoinSocialScreenView instance,
      OnboardJoinSocialScreen.Presenter presenter) {
    // Static so a ready Presenter can be set without a provider; the field is written directly and
    // any earlier presenter is overwritten.
    instance.presenter = presenter;
  }
}

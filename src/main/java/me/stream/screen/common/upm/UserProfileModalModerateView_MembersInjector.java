/*
 * Injects a UserProfileModalModerateView with two values: a SiteThemeHelper through the
 * ThemedLinearLayout injector, and a UserProfileModalModeratePresenter in the view's own presenter
 * field. Both values are fetched anew on every injectMembers call.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class UserProfileModalModerateView_MembersInjector implements MembersInjector<UserProfileModalModerateView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<UserProfileModalModeratePresenter> presenterProvider;

  public UserProfileModalModerateView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UserProfileModalModeratePresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserProfileModalModerateView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UserProfileModalModeratePresenter> presenterProvider) {
    return new UserProfileModalModerateView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserProfileModalModerateView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // The presenter comes after the theme helper, so the inherited field is already filled when
    // the view's own field is set.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A direct field write with no null check; a second call replaces the stored presenter.
   */
  public static void injectPresenter(
      UserProfileModalModerateView instance,
      UserProfileModalModeratePresenter presenter) {
    instance.presenter = presenter;
  }
}

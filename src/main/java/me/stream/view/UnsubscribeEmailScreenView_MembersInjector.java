/*
 * Sets an UnsubscribeEmailScreenView's site theme helper and its UnsubscribeEmailScreen presenter
 * from two providers stored at construction. The theme helper goes through
 * ThemedCoordinatorLayout_MembersInjector's static setter. The presenter goes through
 * injectPresenter, which a caller may also invoke alone.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.UnsubscribeEmailScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class UnsubscribeEmailScreenView_MembersInjector implements MembersInjector<UnsubscribeEmailScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<UnsubscribeEmailScreen.Presenter> presenterProvider;

  public UnsubscribeEmailScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UnsubscribeEmailScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnsubscribeEmailScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<UnsubscribeEmailScreen.Presenter> presenterProvider) {
    return new UnsubscribeEmailScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UnsubscribeEmailScreenView instance) {
    // The coordinator-layout theme helper is assigned before the presenter. Each provider's get()
    // runs once for every injectMembers call.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This assigns the field directly with no null check, so a null presenter is stored as given.
   */
  public static void injectPresenter(UnsubscribeEmailScreenView instance,
      UnsubscribeEmailScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

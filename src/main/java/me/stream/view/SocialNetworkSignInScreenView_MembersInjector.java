/*
 * Injects a SocialNetworkSignInScreenView with a SiteThemeHelper, set through
 * ThemedCoordinatorLayout_MembersInjector, and a SocialNetworkSignInScreen.Presenter, set through
 * injectPresenter. Each injectMembers call reads both providers once, theme helper first. The
 * static injectPresenter lets a caller set the presenter from a value it already has, without
 * building the injector.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SocialNetworkSignInScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class SocialNetworkSignInScreenView_MembersInjector implements MembersInjector<SocialNetworkSignInScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SocialNetworkSignInScreen.Presenter> presenterProvider;

  public SocialNetworkSignInScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SocialNetworkSignInScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SocialNetworkSignInScreenView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SocialNetworkSignInScreen.Presenter> presenterProvider) {
    return new SocialNetworkSignInScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SocialNetworkSignInScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Runs after the theme helper is in place. If presenterProvider.get() throws, the view keeps
    // the theme helper and its presenter field is unchanged.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SocialNetworkSignInScreenView instance,
      SocialNetworkSignInScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

/*
 * Injects a GiftSubscriptionView in two steps. First the site theme helper is set through
 * ThemedFrameLayout_MembersInjector's static setter. Then the view's own presenter field is set
 * from the presenter provider.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class GiftSubscriptionView_MembersInjector implements MembersInjector<GiftSubscriptionView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<GiftSubscriptionPresenter> presenterProvider;

  public GiftSubscriptionView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<GiftSubscriptionPresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GiftSubscriptionView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<GiftSubscriptionPresenter> presenterProvider) {
    return new GiftSubscriptionView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GiftSubscriptionView instance) {
    // The theme helper is set first, through another injector's setter, so the view must be a type
    // that setter accepts. Only the presenter assignment is defined in this class.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      GiftSubscriptionView instance, GiftSubscriptionPresenter presenter) {
    // This is a direct field write, so the presenter field must be reachable from this package.
    // Calling it again replaces the presenter.
    instance.presenter = presenter;
  }
}

/*
 * Injects a StreamSubscriptionListScreenView with a site theme helper and the subscription-list
 * presenter. Both come from providers stored at construction. The theme helper goes through
 * ThemedCoordinatorLayout_MembersInjector's static setter. The presenter is set by this class's
 * injectPresenter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class StreamSubscriptionListScreenView_MembersInjector implements MembersInjector<StreamSubscriptionListScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamSubscriptionListScreen.Presenter> presenterProvider;

  public StreamSubscriptionListScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StreamSubscriptionListScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider) {
    return new StreamSubscriptionListScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(StreamSubscriptionListScreenView instance) {
    // The coordinator-layout setter runs before the presenter is assigned. Both provider lookups
    // happen at this point, not earlier, so scoping is left to the providers.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is a direct field assignment and can be called without any provider to swap the
   * presenter.
   */
  public static void injectPresenter(StreamSubscriptionListScreenView instance,
      StreamSubscriptionListScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

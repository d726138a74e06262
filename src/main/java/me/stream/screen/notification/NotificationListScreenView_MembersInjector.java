/*
 * Sets the theme helper and the list presenter on a NotificationListScreenView. Unlike the card
 * views, its theme field is filled through ThemedCoordinatorLayout_MembersInjector. injectMembers
 * reads both providers once per call, setting the theme helper first and then the presenter with
 * the static setter, which code holding a presenter can also call alone.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class NotificationListScreenView_MembersInjector implements MembersInjector<NotificationListScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<NotificationListScreen.Presenter> presenterProvider;

  public NotificationListScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationListScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NotificationListScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationListScreen.Presenter> presenterProvider) {
    return new NotificationListScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(NotificationListScreenView instance) {
    // The coordinator layout part is themed before the presenter is assigned.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Whether views share one presenter depends on what presenterProvider returns; this setter only
   * stores the value it receives.
   */
  public static void injectPresenter(NotificationListScreenView instance,
      NotificationListScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

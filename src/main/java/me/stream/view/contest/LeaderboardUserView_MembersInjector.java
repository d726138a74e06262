/*
 * Injects a LeaderboardUserView with a SiteThemeHelper and a Glide RequestManager. Each comes from
 * its own stored provider. The theme helper goes through the ThemedLinearLayout injector's setter,
 * while the request manager uses this class's static setter.
 */
package me.stream.view.contest;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class LeaderboardUserView_MembersInjector
    implements MembersInjector<LeaderboardUserView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public LeaderboardUserView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<LeaderboardUserView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new LeaderboardUserView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  /**
   * Theme helper is assigned before the request manager; both providers are called once per
   * injection.
   */
  @Override
  public void injectMembers(LeaderboardUserView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Direct field write, usable when a caller already holds a RequestManager and needs no provider.
   */
  public static void injectRequestManager(
      LeaderboardUserView instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

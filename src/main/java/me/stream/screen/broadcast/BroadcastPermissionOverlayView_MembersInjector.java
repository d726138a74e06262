/*
 * Supplies a BroadcastPermissionOverlayView with a SiteThemeHelper. Each time injectMembers runs,
 * it passes a fresh value from the stored Provider to the ThemedCoordinatorLayout injector. This
 * injector sets nothing else on the view.
 */
package me.stream.screen.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class BroadcastPermissionOverlayView_MembersInjector implements MembersInjector<BroadcastPermissionOverlayView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public BroadcastPermissionOverlayView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<BroadcastPermissionOverlayView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new BroadcastPermissionOverlayView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(BroadcastPermissionOverlayView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

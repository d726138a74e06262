/*
 * Sets the injectable fields of an existing BroadcastMetaOverlayView. It sets the site theme
 * helper first, through ThemedLinearLayout_MembersInjector, and then the overlay presenter. The
 * providers are stored at construction and queried on each injectMembers call, so injecting the
 * same view twice fetches both values again.
 */
package me.stream.screen.broadcast.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class BroadcastMetaOverlayView_MembersInjector implements MembersInjector<BroadcastMetaOverlayView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<BroadcastMetaOverlayPresenter> presenterProvider;

  public BroadcastMetaOverlayView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastMetaOverlayPresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastMetaOverlayView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastMetaOverlayPresenter> presenterProvider) {
    return new BroadcastMetaOverlayView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastMetaOverlayView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BroadcastMetaOverlayView instance,
      BroadcastMetaOverlayPresenter presenter) {
    // Direct assignment means the presenter field of the view must not be private. A later call
    // replaces any presenter set before it, and null is stored as given.
    instance.presenter = presenter;
  }
}

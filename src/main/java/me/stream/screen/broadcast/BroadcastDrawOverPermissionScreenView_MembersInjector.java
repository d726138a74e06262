/*
 * Fills the injectable fields of a BroadcastDrawOverPermissionScreenView after the view already
 * exists, following Dagger's MembersInjector contract. injectMembers first gives the view a
 * SiteThemeHelper through the ThemedCoordinatorLayout injector and then sets its presenter field.
 * Each call draws one fresh value from each stored Provider.
 */
package me.stream.screen.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class BroadcastDrawOverPermissionScreenView_MembersInjector implements MembersInjector<BroadcastDrawOverPermissionScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<BroadcastDrawOverPermissionScreen.Presenter> presenterProvider;

  public BroadcastDrawOverPermissionScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastDrawOverPermissionScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastDrawOverPermissionScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastDrawOverPermissionScreen.Presenter> presenterProvider) {
    return new BroadcastDrawOverPermissionScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastDrawOverPermissionScreenView instance) {
    // The theme helper is written by the ThemedCoordinatorLayout injector rather than by this
    // class, and it is set before the presenter.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This is static so a component can set the presenter without building this injector. It assigns
   * the value as given and does no null check.
   */
  public static void injectPresenter(BroadcastDrawOverPermissionScreenView instance,
      BroadcastDrawOverPermissionScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

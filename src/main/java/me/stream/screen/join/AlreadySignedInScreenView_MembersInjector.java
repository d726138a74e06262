/*
 * Fills the fields of an AlreadySignedInScreenView that is already constructed: the theme helper
 * through the themed coordinator layout's injector, then the screen's Presenter directly.
 * injectMembers reads both providers once per call; injectPresenter can also be called alone with
 * a ready Presenter.
 */
package me.stream.screen.join;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class AlreadySignedInScreenView_MembersInjector implements
    MembersInjector<AlreadySignedInScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<AlreadySignedInScreen.Presenter> presenterProvider;

  public AlreadySignedInScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<AlreadySignedInScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlreadySignedInScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<AlreadySignedInScreen.Presenter> presenterProvider) {
    return new AlreadySignedInScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AlreadySignedInScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Runs after the theme helper is set, so the view gets its helper before its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which requires the view's presenter field to be visible from this
   * package; a null argument is stored as is.
   */
  public static void injectPresenter(AlreadySignedInScreenView instance,
      AlreadySignedInScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

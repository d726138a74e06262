/*
 * Injects a ContestHistoryScreenView with a theme helper and its screen Presenter. Both providers
 * are stored when the injector is built and queried in injectMembers. The theme helper is set
 * through ThemedCoordinatorLayout_MembersInjector before the presenter is set by the local static
 * setter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.ContestHistoryScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ContestHistoryScreenView_MembersInjector implements MembersInjector<ContestHistoryScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ContestHistoryScreen.Presenter> presenterProvider;

  public ContestHistoryScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ContestHistoryScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContestHistoryScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ContestHistoryScreen.Presenter> presenterProvider) {
    return new ContestHistoryScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  /**
   * One get() per provider on every call, so the presenter is taken from its provider at injection
   * time.
   */
  @Override
  public void injectMembers(ContestHistoryScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns presenter directly. It can be called apart from injectMembers, for example with a
   * presenter built elsewhere.
   */
  public static void injectPresenter(ContestHistoryScreenView instance,
      ContestHistoryScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

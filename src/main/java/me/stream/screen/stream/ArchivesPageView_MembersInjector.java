/*
 * Sets the injectable fields of an ArchivesPageView that already exists. injectMembers pulls a
 * SiteThemeHelper and an ArchivesPagePresenter from the two providers. The theme helper goes
 * through the ThemedCoordinatorLayout injector, and the presenter is assigned here.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ArchivesPageView_MembersInjector implements MembersInjector<ArchivesPageView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ArchivesPagePresenter> presenterProvider;

  public ArchivesPageView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ArchivesPagePresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ArchivesPageView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ArchivesPagePresenter> presenterProvider) {
    return new ArchivesPageView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ArchivesPageView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // The theme helper is set before the presenter. Each call asks the provider again, so whether
    // views share a presenter depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ArchivesPageView instance, ArchivesPagePresenter presenter) {
    // This is a plain field write, so the presenter field must be visible within this package.
    instance.presenter = presenter;
  }
}

/*
 * Injects a SearchHeaderView with a SiteThemeHelper from the stored provider. The assignment is
 * delegated to the ThemedFrameLayout injector's setter.
 */
package me.stream.view.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SearchHeaderView_MembersInjector implements MembersInjector<SearchHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SearchHeaderView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SearchHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SearchHeaderView_MembersInjector(siteThemeHelperProvider);
  }

  /**
   * That shared setter accepts this view, and this injector sets no other field on it.
   */
  @Override
  public void injectMembers(SearchHeaderView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

/*
 * Gives a SearchMoreView its SiteThemeHelper through the ThemedFrameLayout injector's setter. The
 * value comes from the stored provider.
 */
package me.stream.view.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SearchMoreView_MembersInjector implements MembersInjector<SearchMoreView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SearchMoreView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SearchMoreView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SearchMoreView_MembersInjector(siteThemeHelperProvider);
  }

  /**
   * Only the themed-layout field is touched; each call fetches a fresh value from the provider.
   */
  @Override
  public void injectMembers(SearchMoreView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

/*
 * Fills the injectable fields of a SearchResultView that already exists. injectMembers first hands
 * the site theme helper to the ThemedFrameLayout injector, then assigns the presenter. It takes a
 * value from both providers on every call, so injecting twice fetches twice.
 */
package me.stream.screen.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class SearchResultView_MembersInjector
    implements MembersInjector<SearchResultView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchResultView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SearchResultPresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchResultView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SearchResultPresenter> presenterProvider) {
    return new SearchResultView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchResultView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchResultView instance, SearchResultPresenter presenter) {
    // The direct field write means presenter cannot be private. Calling this again overwrites
    // whatever presenter was set before.
    instance.presenter = presenter;
  }
}

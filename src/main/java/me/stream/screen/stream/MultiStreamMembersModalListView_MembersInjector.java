/*
 * Gives a MultiStreamMembersModalListView its SiteThemeHelper and nothing else. injectMembers
 * reads the provider once per call and passes the value on to the ThemedFrameLayout injector.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class MultiStreamMembersModalListView_MembersInjector implements MembersInjector<MultiStreamMembersModalListView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public MultiStreamMembersModalListView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<MultiStreamMembersModalListView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new MultiStreamMembersModalListView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(MultiStreamMembersModalListView instance) {
    // Only the theme helper is set, and this view gets no other injected field from this class.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

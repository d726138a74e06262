/*
 * Gives a MultiStreamMembersModalHeaderView its SiteThemeHelper and nothing else. injectMembers
 * reads the provider once per call and passes the value on to the ThemedLinearLayout injector.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class MultiStreamMembersModalHeaderView_MembersInjector implements MembersInjector<MultiStreamMembersModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public MultiStreamMembersModalHeaderView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<MultiStreamMembersModalHeaderView> create(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new MultiStreamMembersModalHeaderView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(MultiStreamMembersModalHeaderView instance) {
    // Only the theme helper is set, and this view gets no other injected field from this class.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

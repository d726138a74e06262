/*
 * Gives a MultiStreamMembersModalLabelView its SiteThemeHelper and nothing else. injectMembers
 * reads the provider once per call and passes the value on to the ThemedLinearLayout injector.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class MultiStreamMembersModalLabelView_MembersInjector implements MembersInjector<MultiStreamMembersModalLabelView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public MultiStreamMembersModalLabelView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<MultiStreamMembersModalLabelView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new MultiStreamMembersModalLabelView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(MultiStreamMembersModalLabelView instance) {
    // Only the theme helper is set, and this view gets no other injected field from this class.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

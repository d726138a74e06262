/*
 * Sets only the site theme helper on a SubAndGiftModalUsernameColorsView, through
 * ThemedLinearLayout_MembersInjector's static setter.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftModalUsernameColorsView_MembersInjector implements MembersInjector<SubAndGiftModalUsernameColorsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SubAndGiftModalUsernameColorsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SubAndGiftModalUsernameColorsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SubAndGiftModalUsernameColorsView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalUsernameColorsView instance) {
    // The helper is resolved on each call. The view must be a type that the linear layout setter
    // accepts.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

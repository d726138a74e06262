/*
 * Sets only the site theme helper on a SubAndGiftModalSubAndGiftView, through
 * ThemedLinearLayout_MembersInjector's static setter.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftModalSubAndGiftView_MembersInjector implements MembersInjector<SubAndGiftModalSubAndGiftView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SubAndGiftModalSubAndGiftView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SubAndGiftModalSubAndGiftView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SubAndGiftModalSubAndGiftView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalSubAndGiftView instance) {
    // The helper is resolved from the provider on each injection. The view must be a type that the
    // linear layout setter accepts.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

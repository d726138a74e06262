/*
 * Sets only the site theme helper on a SubAndGiftModalLabelView, through
 * ThemedLinearLayout_MembersInjector's static setter.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftModalLabelView_MembersInjector implements MembersInjector<SubAndGiftModalLabelView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SubAndGiftModalLabelView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SubAndGiftModalLabelView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SubAndGiftModalLabelView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalLabelView instance) {
    // The provider is queried on every call, so injecting the same view twice assigns whatever
    // helper the provider returns at that moment.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

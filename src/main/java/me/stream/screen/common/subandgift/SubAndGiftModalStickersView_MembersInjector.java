/*
 * Sets only the site theme helper on a SubAndGiftModalStickersView, through
 * ThemedFrameLayout_MembersInjector's static setter.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SubAndGiftModalStickersView_MembersInjector implements MembersInjector<SubAndGiftModalStickersView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SubAndGiftModalStickersView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SubAndGiftModalStickersView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SubAndGiftModalStickersView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalStickersView instance) {
    // The helper is resolved from the provider on each injection. The view must be a type that the
    // frame layout setter accepts.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}

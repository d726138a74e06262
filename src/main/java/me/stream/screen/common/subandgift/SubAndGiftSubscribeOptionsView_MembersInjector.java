/*
 * Injects a SubAndGiftSubscribeOptionsView, whose injector sets only a SiteThemeHelper, by
 * delegating to the ThemedLinearLayout injector.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftSubscribeOptionsView_MembersInjector implements MembersInjector<SubAndGiftSubscribeOptionsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SubAndGiftSubscribeOptionsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SubAndGiftSubscribeOptionsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SubAndGiftSubscribeOptionsView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SubAndGiftSubscribeOptionsView instance) {
    // Calls get() on the provider each time; whether the same helper comes back every time depends
    // on the provider's scope, not on this class.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

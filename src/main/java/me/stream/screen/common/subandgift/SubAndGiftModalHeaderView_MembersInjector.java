/*
 * Injects a SubAndGiftModalHeaderView without any setter of its own. The theme helper goes through
 * ThemedLinearLayout_MembersInjector and the Glide RequestManager through
 * CommonModalHeaderView_MembersInjector. Each value is resolved from its stored provider when
 * injectMembers runs.
 */
package me.stream.screen.common.subandgift;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftModalHeaderView_MembersInjector implements MembersInjector<SubAndGiftModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public SubAndGiftModalHeaderView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<SubAndGiftModalHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider) {
    return new SubAndGiftModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // The Glide request manager is written by the header injector's static setter, so the field it
    // fills is the one that class manages, not one declared here. It is set after the theme
    // helper.
    CommonModalHeaderView_MembersInjector.injectGlide(instance, glideProvider.get());
  }
}

/*
 * Injects a UserProfileModalHeaderView the same way as the troll header, drawing one value from
 * each provider per call. The SiteThemeHelper is set through the ThemedLinearLayout injector and
 * the Glide RequestManager through the CommonModalHeaderView injector; no field is set directly
 * here.
 */
package me.stream.screen.common.upm;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.stream.CommonModalHeaderView_MembersInjector;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class UserProfileModalHeaderView_MembersInjector implements MembersInjector<UserProfileModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public UserProfileModalHeaderView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<UserProfileModalHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    return new UserProfileModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(UserProfileModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Glide goes in after the theme helper. The setter belongs to
    // CommonModalHeaderView_MembersInjector, so any change to that field has to be made there.
    CommonModalHeaderView_MembersInjector.injectGlide(instance, glideProvider.get());
  }
}

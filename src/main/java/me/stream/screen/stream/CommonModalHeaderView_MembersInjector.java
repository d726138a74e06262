/*
 * Sets a CommonModalHeaderView's theme helper and Glide RequestManager after the view exists.
 * injectMembers resolves both providers on each call. It hands the theme helper to the
 * ThemedLinearLayout injector, then writes the RequestManager into the glide field.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class CommonModalHeaderView_MembersInjector implements MembersInjector<CommonModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public CommonModalHeaderView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<CommonModalHeaderView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    return new CommonModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(CommonModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // This runs after the theme helper is set, and each injection asks the provider for a
    // RequestManager again.
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(CommonModalHeaderView instance, RequestManager glide) {
    // This is a plain write to a package-visible field, so a second injection replaces the earlier
    // RequestManager.
    instance.glide = glide;
  }
}

/*
 * Dagger members injector for ThemedImageView. It sets the siteThemeHelper field on an existing
 * view. The injectMembers method resolves the helper from the provider per call and hands it to
 * the static injectSiteThemeHelper, which assigns the field directly, so the field must be visible
 * within this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedImageView_MembersInjector implements MembersInjector<ThemedImageView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedImageView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedImageView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedImageView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedImageView instance) {
    // The helper is fetched when injection runs, not when the injector is created by create.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedImageView instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

/*
 * Dagger members injector for ThemedEditText. It sets the siteThemeHelper field on an existing
 * instance. The injectMembers method pulls the helper from the provider on each call and delegates
 * to the static injectSiteThemeHelper. That method assigns the field directly, so the field must
 * remain visible within this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedEditText_MembersInjector implements MembersInjector<ThemedEditText> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedEditText_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedEditText> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedEditText_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedEditText instance) {
    // The provider is resolved per injection, not when the injector is created.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedEditText instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

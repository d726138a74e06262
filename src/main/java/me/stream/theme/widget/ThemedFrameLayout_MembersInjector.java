/*
 * Dagger members injector for ThemedFrameLayout. It writes the siteThemeHelper field once the
 * layout has been constructed. The injectMembers method resolves the helper from its provider each
 * time and delegates to the static injectSiteThemeHelper, which assigns the field directly, so the
 * field must stay non-private in this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedFrameLayout_MembersInjector implements MembersInjector<ThemedFrameLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedFrameLayout_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedFrameLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedFrameLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedFrameLayout instance) {
    // One provider call per injected layout; shared instances come only from the binding's scope.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedFrameLayout instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

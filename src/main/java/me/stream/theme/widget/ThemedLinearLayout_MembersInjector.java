/*
 * Dagger members injector for ThemedLinearLayout. It assigns the layout's siteThemeHelper field
 * after construction. The injectMembers method gets the helper from the stored provider each time
 * and delegates to the static injectSiteThemeHelper. That method writes the field directly, so the
 * field must stay non-private in this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedLinearLayout_MembersInjector implements MembersInjector<ThemedLinearLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedLinearLayout_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedLinearLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedLinearLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedLinearLayout instance) {
    // Each call asks the provider anew; sharing depends on how SiteThemeHelper is scoped.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedLinearLayout instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

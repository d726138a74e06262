/*
 * Dagger members injector for ThemedCoordinatorLayout. It assigns the view's siteThemeHelper field
 * after the view exists. The injectMembers method gets the helper from the stored provider at each
 * call and hands it to the static injectSiteThemeHelper, which writes the field with a direct
 * assignment, so that field cannot be private.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedCoordinatorLayout_MembersInjector
    implements MembersInjector<ThemedCoordinatorLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedCoordinatorLayout_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedCoordinatorLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedCoordinatorLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedCoordinatorLayout instance) {
    // Called once per view instance; the provider is asked for a helper each time.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedCoordinatorLayout instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

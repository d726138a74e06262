/*
 * Dagger members injector for ThemedImageToggleButton. It fills the button's siteThemeHelper field
 * after construction. The injectMembers method obtains the helper from the stored provider on each
 * call and passes it to the static injectSiteThemeHelper. That method sets the field by plain
 * assignment, so the field must stay accessible from this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedImageToggleButton_MembersInjector
    implements MembersInjector<ThemedImageToggleButton> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedImageToggleButton_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedImageToggleButton> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedImageToggleButton_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedImageToggleButton instance) {
    // The provider is queried on every injection, so repeated calls may yield different helpers if
    // unscoped.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedImageToggleButton instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

/*
 * Sets the siteThemeHelper field on an existing ThemedToolbar. injectMembers asks the stored
 * Provider for a value each time it runs and passes it to the static injectSiteThemeHelper, which
 * also works on its own with a ready SiteThemeHelper.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedToolbar_MembersInjector implements MembersInjector<ThemedToolbar> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedToolbar_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedToolbar> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedToolbar_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedToolbar instance) {
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(ThemedToolbar instance,
      SiteThemeHelper siteThemeHelper) {
    // The field must be reachable from this package for this direct assignment to compile. A null
    // argument is stored unchanged.
    instance.siteThemeHelper = siteThemeHelper;
  }
}

/*
 * Sets the siteThemeHelper field on an existing ThemedTextView. injectMembers fetches one value
 * from the stored Provider on each call and hands it to the static injectSiteThemeHelper, which
 * callers can also use with a value they already hold.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedTextView_MembersInjector implements MembersInjector<ThemedTextView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedTextView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedTextView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedTextView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedTextView instance) {
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(ThemedTextView instance,
      SiteThemeHelper siteThemeHelper) {
    // The direct assignment requires the field to be visible within this package. Repeated
    // injection overwrites the earlier value.
    instance.siteThemeHelper = siteThemeHelper;
  }
}

/*
 * Sets the siteThemeHelper field on an existing ThemedTextInputLayout, using a value taken from a
 * Provider at injection time. injectMembers fetches one value per call and passes it to the static
 * injectSiteThemeHelper, which can also be called directly with a ready SiteThemeHelper.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedTextInputLayout_MembersInjector implements MembersInjector<ThemedTextInputLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedTextInputLayout_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedTextInputLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedTextInputLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedTextInputLayout instance) {
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(ThemedTextInputLayout instance,
      SiteThemeHelper siteThemeHelper) {
    // Because the field is assigned directly from this class, it cannot be private in
    // ThemedTextInputLayout. A null argument is stored as given.
    instance.siteThemeHelper = siteThemeHelper;
  }
}

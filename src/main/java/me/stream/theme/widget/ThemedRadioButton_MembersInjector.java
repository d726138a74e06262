/*
 * Dagger members injector for ThemedRadioButton. It fills the siteThemeHelper field of a
 * constructed button. The injectMembers method resolves the helper from its provider at each call
 * and passes it to the static injectSiteThemeHelper, which assigns the field directly, so the
 * field must remain accessible within this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedRadioButton_MembersInjector implements MembersInjector<ThemedRadioButton> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedRadioButton_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedRadioButton> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedRadioButton_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedRadioButton instance) {
    // Provider resolution happens here, once per injected button.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedRadioButton instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

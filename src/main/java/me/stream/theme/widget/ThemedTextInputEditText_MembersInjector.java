/*
 * Dagger members injector for ThemedTextInputEditText. It assigns the siteThemeHelper field after
 * the view is constructed. The injectMembers method pulls the helper from the stored provider on
 * each call and delegates to the static injectSiteThemeHelper. That method sets the field by plain
 * assignment, so the field must stay visible within this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedTextInputEditText_MembersInjector implements MembersInjector<ThemedTextInputEditText> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedTextInputEditText_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedTextInputEditText> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedTextInputEditText_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedTextInputEditText instance) {
    // The provider is called per injection; unscoped bindings give each view its own helper.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedTextInputEditText instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

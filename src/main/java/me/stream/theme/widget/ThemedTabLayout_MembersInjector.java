/*
 * Dagger members injector for ThemedTabLayout that sets two fields on an existing instance:
 * siteThemeHelper and themeColorMissing. The injectMembers method resolves both providers on each
 * call, helper first and color second, and passes each value to its own static setter. Both
 * setters assign directly, so both fields must stay accessible from this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedTabLayout_MembersInjector implements MembersInjector<ThemedTabLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Supplies a boxed Integer that is unboxed when passed to injectThemeColorMissing.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public ThemedTabLayout_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<ThemedTabLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new ThemedTabLayout_MembersInjector(siteThemeHelperProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(ThemedTabLayout instance) {
    // The helper is assigned before the color, so code run between the two assignments would see
    // the helper set and themeColorMissing still at its default value.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // The Integer from the provider is auto-unboxed to int for the setter, so a null value would
    // throw NullPointerException here after the helper has already been set.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedTabLayout instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }

  public static void injectThemeColorMissing(
      ThemedTabLayout instance, int themeColorMissing) {
    // The value is stored as given; no check is made on the integer.
    instance.themeColorMissing = themeColorMissing;
  }
}

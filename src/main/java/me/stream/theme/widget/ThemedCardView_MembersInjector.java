/*
 * Dagger members injector that fills the siteThemeHelper field of an already constructed
 * ThemedCardView. The injectMembers method resolves the helper from the provider on each call and
 * passes it to the static injectSiteThemeHelper. That method assigns the field directly, so the
 * field must stay accessible from this package.
 */
package me.stream.theme.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class ThemedCardView_MembersInjector implements MembersInjector<ThemedCardView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ThemedCardView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ThemedCardView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ThemedCardView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ThemedCardView instance) {
    // Each injection calls the provider again; whether views share one helper depends on its
    // scoping.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(
      ThemedCardView instance, SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

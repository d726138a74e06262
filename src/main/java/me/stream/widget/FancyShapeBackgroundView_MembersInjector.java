/*
 * Gives a FancyShapeBackgroundView its SiteThemeHelper after construction. injectMembers resolves
 * the single provider and passes the result to injectSiteThemeHelper, which writes the view's
 * field directly.
 */
package me.stream.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;

public final class FancyShapeBackgroundView_MembersInjector implements MembersInjector<FancyShapeBackgroundView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public FancyShapeBackgroundView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<FancyShapeBackgroundView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new FancyShapeBackgroundView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(FancyShapeBackgroundView instance) {
    // The provider is asked again on each call. Injecting the same view twice may therefore swap
    // in a different helper unless the provider is scoped.
    injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }

  public static void injectSiteThemeHelper(FancyShapeBackgroundView instance,
      SiteThemeHelper siteThemeHelper) {
    instance.siteThemeHelper = siteThemeHelper;
  }
}

/*
 * Supplies an IntroduceFeatureCardView that already exists with its SiteThemeHelper after
 * construction, using the one provider it holds.
 */
package me.stream.screen.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class IntroduceFeatureCardView_MembersInjector implements
    MembersInjector<IntroduceFeatureCardView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public IntroduceFeatureCardView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<IntroduceFeatureCardView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new IntroduceFeatureCardView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(IntroduceFeatureCardView instance) {
    // Delegates to the themed frame layout's injector instead of setting a field here, so the
    // helper lands wherever that injector stores it; a fresh provider value is fetched on every
    // injectMembers call.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

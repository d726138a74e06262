/*
 * Injects a SlidableThemedCoordinatorLayout by delegating to ThemedCoordinatorLayout's static
 * setter for siteThemeHelper. That helper is the only value this injector supplies.
 */
package me.stream.widget.slidable;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class SlidableThemedCoordinatorLayout_MembersInjector implements MembersInjector<SlidableThemedCoordinatorLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SlidableThemedCoordinatorLayout_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SlidableThemedCoordinatorLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SlidableThemedCoordinatorLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SlidableThemedCoordinatorLayout instance) {
    // The provider is looked up on every injectMembers call, and this injector keeps no copy of
    // the result.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

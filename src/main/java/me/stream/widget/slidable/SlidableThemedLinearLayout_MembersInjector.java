/*
 * Injects a SlidableThemedLinearLayout by delegating to ThemedLinearLayout's static setter for
 * siteThemeHelper. That helper is the only value this injector supplies.
 */
package me.stream.widget.slidable;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SlidableThemedLinearLayout_MembersInjector implements MembersInjector<SlidableThemedLinearLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SlidableThemedLinearLayout_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SlidableThemedLinearLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SlidableThemedLinearLayout_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SlidableThemedLinearLayout instance) {
    // The provider is looked up on every injectMembers call, and the helper is written into the
    // inherited field.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

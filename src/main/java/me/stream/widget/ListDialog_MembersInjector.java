/*
 * Injects a ListDialog's SiteThemeHelper by reusing ThemedCoordinatorLayout's static setter. That
 * call compiles only because ListDialog is accepted where that setter expects its target type.
 */
package me.stream.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ListDialog_MembersInjector implements MembersInjector<ListDialog> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ListDialog_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ListDialog> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ListDialog_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ListDialog instance) {
    // Only the inherited helper field is filled, since no ListDialog-specific field is set here.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

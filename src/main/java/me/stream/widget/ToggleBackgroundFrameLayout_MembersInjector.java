/*
 * Injects a ToggleBackgroundFrameLayout with the SiteThemeHelper field it inherits and with its
 * own int field themeColorMissing. The inherited field is set through ThemedFrameLayout's static
 * setter. The subclass field is then set through injectThemeColorMissing.
 */
package me.stream.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class ToggleBackgroundFrameLayout_MembersInjector implements MembersInjector<ToggleBackgroundFrameLayout> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * This provider yields a boxed Integer that is unboxed when passed to the int parameter of
   * injectThemeColorMissing. A null from the provider would throw NullPointerException at that
   * call.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public ToggleBackgroundFrameLayout_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<ToggleBackgroundFrameLayout> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Integer> themeColorMissingProvider) {
    return new ToggleBackgroundFrameLayout_MembersInjector(siteThemeHelperProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(ToggleBackgroundFrameLayout instance) {
    // The parent-class field is set first and the subclass field second. Neither setter reads the
    // other field, so the order only decides which provider is resolved first.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectThemeColorMissing(ToggleBackgroundFrameLayout instance,
      int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

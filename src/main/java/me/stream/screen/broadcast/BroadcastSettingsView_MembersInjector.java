/*
 * Populates a BroadcastSettingsView's injected fields: first the SiteThemeHelper through the
 * ThemedLinearLayout injector, then its presenter, then an int theme color. injectMembers reads
 * each of the three Providers once per call and applies them in that order. As a result, the theme
 * helper is in place before the view-specific fields are set.
 */
package me.stream.screen.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class BroadcastSettingsView_MembersInjector implements MembersInjector<BroadcastSettingsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<BroadcastSettingsPresenter> presenterProvider;

  /**
   * This is a boxed Integer provider. Its value is unboxed when passed to injectThemeColorMissing,
   * so a null value would throw NullPointerException at that point.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public BroadcastSettingsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<BroadcastSettingsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new BroadcastSettingsView_MembersInjector(siteThemeHelperProvider, presenterProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(BroadcastSettingsView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(BroadcastSettingsView instance,
      BroadcastSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Takes a primitive int, so the field receives the unboxed color value.
   */
  public static void injectThemeColorMissing(BroadcastSettingsView instance,
      int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

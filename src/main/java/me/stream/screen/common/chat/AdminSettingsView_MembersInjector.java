/*
 * Injects three fields into an AdminSettingsView: the site theme helper through the linear-layout
 * injector, then the presenter, then a missing-theme color int. Each provider is asked once per
 * injectMembers call, in that order.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class AdminSettingsView_MembersInjector
    implements MembersInjector<AdminSettingsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<AdminSettingsPresenter> presenterProvider;

  /**
   * This boxed Integer provider feeds an int field, so a null from it throws NullPointerException
   * on unboxing.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public AdminSettingsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<AdminSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<AdminSettingsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<AdminSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new AdminSettingsView_MembersInjector(
        siteThemeHelperProvider, presenterProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(AdminSettingsView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // Unboxing happens here, when the Integer is passed to the int parameter. That is after the
    // presenter is already set, so a failure leaves the view partly injected.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(
      AdminSettingsView instance, AdminSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This is a direct field write, so themeColorMissing must not be private.
   */
  public static void injectThemeColorMissing(AdminSettingsView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

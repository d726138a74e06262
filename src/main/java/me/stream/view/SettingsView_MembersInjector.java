/*
 * Injects a SettingsView with a SiteThemeHelper and a SettingsScreen.Presenter. injectMembers sets
 * the theme helper through ThemedCoordinatorLayout_MembersInjector first, then the presenter
 * through injectPresenter. Each provider is read once per call, and the static injector can set
 * the presenter on its own.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SettingsScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class SettingsView_MembersInjector implements MembersInjector<SettingsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Provider for SettingsScreen's nested Presenter type; what it yields depends on the binding
   * that supplies it.
   */
  private final Provider<SettingsScreen.Presenter> presenterProvider;

  public SettingsView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SettingsScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SettingsScreen.Presenter> presenterProvider) {
    return new SettingsView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SettingsView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsView instance, SettingsScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

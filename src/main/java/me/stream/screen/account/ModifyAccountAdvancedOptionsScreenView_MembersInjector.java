/*
 * Fills the injectable fields of a ModifyAccountAdvancedOptionsScreenView. injectMembers gives the
 * view a SiteThemeHelper through the ThemedCoordinatorLayout injector, then assigns its presenter.
 * The two providers are kept from construction and asked again on each injection.
 */
package me.stream.screen.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ModifyAccountAdvancedOptionsScreenView_MembersInjector
    implements MembersInjector<ModifyAccountAdvancedOptionsScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ModifyAccountAdvancedOptionsScreen.Presenter> presenterProvider;

  public ModifyAccountAdvancedOptionsScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ModifyAccountAdvancedOptionsScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyAccountAdvancedOptionsScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ModifyAccountAdvancedOptionsScreen.Presenter> presenterProvider) {
    return new ModifyAccountAdvancedOptionsScreenView_MembersInjector(
        siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyAccountAdvancedOptionsScreenView instance) {
    // The theme helper goes in before the presenter. A new get() on each provider per call means a
    // view only shares instances with other views if the bindings behind the providers do so.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ModifyAccountAdvancedOptionsScreenView instance,
      ModifyAccountAdvancedOptionsScreen.Presenter presenter) {
    // Direct field write, so presenter must stay non-private and visible within this package for
    // this to compile.
    instance.presenter = presenter;
  }
}

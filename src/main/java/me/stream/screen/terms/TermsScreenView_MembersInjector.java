/*
 * Injects a TermsScreenView. injectMembers asks each of its two providers for a value, gives the
 * SiteThemeHelper to ThemedCoordinatorLayout_MembersInjector and writes the TermsScreen.Presenter
 * into the view's presenter field.
 */
package me.stream.screen.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class TermsScreenView_MembersInjector implements MembersInjector<TermsScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<TermsScreen.Presenter> presenterProvider;

  public TermsScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<TermsScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TermsScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<TermsScreen.Presenter> presenterProvider) {
    return new TermsScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TermsScreenView instance) {
    // The theme helper is set before the presenter. get() is called fresh on every injection, so
    // whether two views share one presenter depends on the provider's binding.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TermsScreenView instance,
      TermsScreen.Presenter presenter) {
    instance.presenter = presenter;
  }
}

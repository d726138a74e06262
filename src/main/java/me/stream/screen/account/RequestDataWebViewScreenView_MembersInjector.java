/*
 * Fills the injectable fields of a RequestDataWebViewScreenView. injectMembers hands the view a
 * SiteThemeHelper through the ThemedCoordinatorLayout injector, then sets its presenter. Both
 * providers are kept from construction and asked for a value on every injection.
 */
package me.stream.screen.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class RequestDataWebViewScreenView_MembersInjector
    implements MembersInjector<RequestDataWebViewScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestDataWebViewScreen.Presenter> presenterProvider;

  public RequestDataWebViewScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestDataWebViewScreen.Presenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestDataWebViewScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestDataWebViewScreen.Presenter> presenterProvider) {
    return new RequestDataWebViewScreenView_MembersInjector(
        siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RequestDataWebViewScreenView instance) {
    // The theme helper is set first and the presenter second. Every injection calls get() again,
    // so whether instances are shared depends only on the provider bindings.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RequestDataWebViewScreenView instance,
      RequestDataWebViewScreen.Presenter presenter) {
    // Assigns the field directly, so presenter has to remain non-private and visible from this
    // package.
    instance.presenter = presenter;
  }
}

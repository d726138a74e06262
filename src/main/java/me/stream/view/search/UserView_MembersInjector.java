/*
 * Injects a UserView with three values: a SiteThemeHelper, a Glide RequestManager and a
 * UserPresenter, each from its own provider. The theme helper goes through the ThemedLinearLayout
 * injector's setter. The other two use this class's static setters, which callers may also invoke
 * directly.
 */
package me.stream.view.search;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class UserView_MembersInjector implements MembersInjector<UserView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  /**
   * Each injection asks this provider again, so views share a UserPresenter only if the provider
   * returns the same instance.
   */
  private final Provider<UserPresenter> presenterProvider;

  public UserView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UserPresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<UserPresenter> presenterProvider) {
    return new UserView_MembersInjector(
        siteThemeHelperProvider, requestManagerProvider, presenterProvider);
  }

  /**
   * Order: theme helper, request manager, then presenter. One get() per provider per call.
   */
  @Override
  public void injectMembers(UserView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectRequestManager(UserView instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  /**
   * Plain field write; calling it after injection swaps the view's presenter.
   */
  public static void injectPresenter(UserView instance, UserPresenter presenter) {
    instance.presenter = presenter;
  }
}

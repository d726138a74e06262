/*
 * Injects three fields of a ModifyAccountScreenView. The theme helper goes through the
 * ThemedCoordinatorLayout injector, and the screen presenter and a Glide RequestManager are each
 * assigned directly.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.ModifyAccountScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ModifyAccountScreenView_MembersInjector implements MembersInjector<ModifyAccountScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ModifyAccountScreen.Presenter> presenterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public ModifyAccountScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ModifyAccountScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<ModifyAccountScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ModifyAccountScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ModifyAccountScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(ModifyAccountScreenView instance) {
    // Sets the theme helper, then the presenter, then the RequestManager. Each provider is queried
    // once per call, so if one throws, the fields after it stay unset.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Static, so it can be applied to a view without constructing this injector.
   */
  public static void injectPresenter(ModifyAccountScreenView instance,
      ModifyAccountScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct-assignment pattern, used for the image loader.
   */
  public static void injectRequestManager(ModifyAccountScreenView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

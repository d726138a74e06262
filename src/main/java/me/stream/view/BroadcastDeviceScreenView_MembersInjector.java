/*
 * Injects three dependencies into a BroadcastDeviceScreenView: a theme helper, the screen's
 * Presenter and a Glide RequestManager. The providers are kept from construction until
 * injectMembers, which asks each one once. injectMembers hands the theme helper to
 * ThemedFrameLayout_MembersInjector, then sets the presenter and then the request manager through
 * the static setters below.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.BroadcastDeviceScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class BroadcastDeviceScreenView_MembersInjector implements MembersInjector<BroadcastDeviceScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<BroadcastDeviceScreen.Presenter> presenterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public BroadcastDeviceScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastDeviceScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<BroadcastDeviceScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<BroadcastDeviceScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new BroadcastDeviceScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, requestManagerProvider);
  }

  /**
   * The fields are filled in that order. Code that reads one field while another is still being
   * set would see the later ones unset.
   */
  @Override
  public void injectMembers(BroadcastDeviceScreenView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Sets presenter directly, so callers outside a full injection can also use it. The value is not
   * checked for null.
   */
  public static void injectPresenter(BroadcastDeviceScreenView instance,
      BroadcastDeviceScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct assignment for the request manager field.
   */
  public static void injectRequestManager(BroadcastDeviceScreenView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

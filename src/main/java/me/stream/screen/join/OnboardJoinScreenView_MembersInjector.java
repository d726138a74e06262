/*
 * Completes an OnboardJoinScreenView after construction with four dependencies: a theme helper,
 * its screen Presenter, a KeyboardHider and a Glide RequestManager. injectMembers reads each of
 * the four providers once and applies the values in a fixed order. The theme helper goes first,
 * through the themed coordinator layout's injector. The other three fields are then set by this
 * class's own static methods, which callers can also use one at a time with ready values.
 */
package me.stream.screen.join;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;

public final class OnboardJoinScreenView_MembersInjector implements
    MembersInjector<OnboardJoinScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<OnboardJoinScreen.Presenter> presenterProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public OnboardJoinScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<OnboardJoinScreen.Presenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<OnboardJoinScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<OnboardJoinScreen.Presenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new OnboardJoinScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, keyboardHiderProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(OnboardJoinScreenView instance) {
    // If a provider throws partway through, the values already set stay on the view and the later
    // fields are left unchanged, because each value is fetched just before its setter runs.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Each setter writes one field straight onto the view and replaces any earlier value.
   */
  public static void injectPresenter(OnboardJoinScreenView instance,
      OnboardJoinScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectKeyboardHider(OnboardJoinScreenView instance,
      KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }

  public static void injectRequestManager(OnboardJoinScreenView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

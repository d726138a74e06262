/*
 * Injects three members into a SignInScreenView: the site theme helper, the SignInScreen.Presenter
 * and a KeyboardHider. injectMembers sets them in that order. The helper goes through the
 * ThemedCoordinatorLayout injector, and the other two go through the static inject methods, with
 * each provider read once per call.
 */
package me.stream.screen.signin;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;

public final class SignInScreenView_MembersInjector
    implements MembersInjector<SignInScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SignInScreen.Presenter> presenterProvider;

  /**
   * The view holds no KeyboardHider until injectMembers or injectKeyboardHider runs.
   */
  private final Provider<KeyboardHider> keyboardHiderProvider;

  public SignInScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SignInScreen.Presenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<SignInScreenView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SignInScreen.Presenter> presenterProvider, Provider<KeyboardHider> keyboardHiderProvider) {
    return new SignInScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, keyboardHiderProvider);
  }

  @Override
  public void injectMembers(SignInScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectPresenter(SignInScreenView instance, SignInScreen.Presenter presenter) {
    // A plain field assignment, so presenter must not be private for this write to compile.
    instance.presenter = presenter;
  }

  public static void injectKeyboardHider(SignInScreenView instance,
      KeyboardHider keyboardHider) {
    // Works the same way as injectPresenter: a direct write that replaces any earlier
    // KeyboardHider.
    instance.keyboardHider = keyboardHider;
  }
}

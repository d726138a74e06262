/*
 * Sets four fields on a Chat2InputView: the site theme helper via the coordinator-layout injector,
 * then presenter, keyboard hider and missing-theme color, in that order. create builds the
 * injector from providers, and the static inject methods let each field be set on its own.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;

public final class Chat2InputView_MembersInjector implements MembersInjector<Chat2InputView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Chat2InputPresenter> presenterProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  /**
   * This Integer provider feeds an int field, so a null from it fails with NullPointerException
   * when unboxed.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public Chat2InputView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Chat2InputPresenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<Chat2InputView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Chat2InputPresenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new Chat2InputView_MembersInjector(
        siteThemeHelperProvider,
        presenterProvider,
        keyboardHiderProvider,
        themeColorMissingProvider);
  }

  @Override
  public void injectMembers(Chat2InputView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
    // The color is set last. An unboxing failure here comes after the theme helper, presenter and
    // keyboard hider are already set.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(Chat2InputView instance, Chat2InputPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectKeyboardHider(Chat2InputView instance, KeyboardHider keyboardHider) {
    // Plain field writes like this one need keyboardHider and the other target fields to be
    // non-private.
    instance.keyboardHider = keyboardHider;
  }

  public static void injectThemeColorMissing(Chat2InputView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

/*
 * Wires a SearchScreenView with a theme helper, a SearchScreen.Presenter and a KeyboardHider, each
 * taken from its own provider. The theme helper goes through the ThemedCoordinatorLayout injector.
 * Presenter and keyboard hider use this class's static setters. All three assignments happen in
 * one injectMembers call, so the view gets every dependency together.
 */
package me.stream.view.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.SearchScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;

public final class SearchScreenView_MembersInjector implements MembersInjector<SearchScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SearchScreen.Presenter> presenterProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  public SearchScreenView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SearchScreen.Presenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<SearchScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SearchScreen.Presenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new SearchScreenView_MembersInjector(
        siteThemeHelperProvider, presenterProvider, keyboardHiderProvider);
  }

  /**
   * Theme helper first, then presenter, then keyboard hider. Each provider's get() is called
   * exactly once per injection.
   */
  @Override
  public void injectMembers(SearchScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  /**
   * Direct assignment that callers can use to install a presenter without a provider.
   */
  public static void injectPresenter(SearchScreenView instance, SearchScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Replaces the keyboardHider field unconditionally, including with null if given null.
   */
  public static void injectKeyboardHider(SearchScreenView instance, KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}

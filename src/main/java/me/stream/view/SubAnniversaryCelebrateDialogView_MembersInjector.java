/*
 * Gives a SubAnniversaryCelebrateDialogView its site theme helper and a KeyboardHider, each read
 * from a provider stored at construction. The theme helper is set through
 * ThemedCoordinatorLayout_MembersInjector's static setter. The keyboard hider is set by this
 * class's injectKeyboardHider.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;

public final class SubAnniversaryCelebrateDialogView_MembersInjector implements MembersInjector<SubAnniversaryCelebrateDialogView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  public SubAnniversaryCelebrateDialogView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<SubAnniversaryCelebrateDialogView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new SubAnniversaryCelebrateDialogView_MembersInjector(siteThemeHelperProvider, keyboardHiderProvider);
  }

  @Override
  public void injectMembers(SubAnniversaryCelebrateDialogView instance) {
    // The layout-level theme helper is assigned before the dialog's own keyboard hider. Each
    // provider's get() is called once per injection.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  /**
   * This is a direct field write usable without providers, and a null argument is stored
   * unchanged.
   */
  public static void injectKeyboardHider(SubAnniversaryCelebrateDialogView instance,
      KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}

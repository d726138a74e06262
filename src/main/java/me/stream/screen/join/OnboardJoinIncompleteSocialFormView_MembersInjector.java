/*
 * Injects the KeyboardHider dependency into an OnboardJoinIncompleteSocialFormView once it exists,
 * taking a fresh value from the held provider on each injectMembers call.
 */
package me.stream.screen.join;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;

public final class OnboardJoinIncompleteSocialFormView_MembersInjector implements
    MembersInjector<OnboardJoinIncompleteSocialFormView> {
  private final Provider<KeyboardHider> keyboardHiderProvider;

  public OnboardJoinIncompleteSocialFormView_MembersInjector(
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<OnboardJoinIncompleteSocialFormView> create(
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new OnboardJoinIncompleteSocialFormView_MembersInjector(keyboardHiderProvider);
  }

  @Override
  public void injectMembers(OnboardJoinIncompleteSocialFormView instance) {
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectKeyboardHider(OnboardJoinIncompleteSocialFormView instance,
      KeyboardHider keyboardHider) {
    // Plain assignment with no null check, so passing null clears the view's keyboardHider; the
    // field has to be reachable from this package.
    instance.keyboardHider = keyboardHider;
  }
}

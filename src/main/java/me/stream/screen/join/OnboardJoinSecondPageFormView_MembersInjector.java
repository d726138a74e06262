/*
 * Injects a KeyboardHider into an OnboardJoinSecondPageFormView that already exists, drawing one
 * value from its provider per injectMembers call and passing it to injectKeyboardHider.
 */
package me.stream.screen.join;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;

public final class OnboardJoinSecondPageFormView_MembersInjector implements
    MembersInjector<OnboardJoinSecondPageFormView> {
  private final Provider<KeyboardHider> keyboardHiderProvider;

  public OnboardJoinSecondPageFormView_MembersInjector(
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<OnboardJoinSecondPageFormView> create(
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new OnboardJoinSecondPageFormView_MembersInjector(keyboardHiderProvider);
  }

  @Override
  public void injectMembers(OnboardJoinSecondPageFormView instance) {
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectKeyboardHider(OnboardJoinSecondPageFormView instance,
      KeyboardHider keyboardHider) {
    // Direct assignment that replaces any previous keyboardHider; it compiles only while that
    // field stays non-private and in this package.
    instance.keyboardHider = keyboardHider;
  }
}

/*
 * Sets the KeyboardHider on an OnboardJoinFirstPageFormView after it is built; injectMembers pulls
 * one value from the provider and hands it to injectKeyboardHider.
 */
package me.stream.screen.join;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;

public final class OnboardJoinFirstPageFormView_MembersInjector implements
    MembersInjector<OnboardJoinFirstPageFormView> {
  private final Provider<KeyboardHider> keyboardHiderProvider;

  public OnboardJoinFirstPageFormView_MembersInjector(
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<OnboardJoinFirstPageFormView> create(
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new OnboardJoinFirstPageFormView_MembersInjector(keyboardHiderProvider);
  }

  @Override
  public void injectMembers(OnboardJoinFirstPageFormView instance) {
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectKeyboardHider(OnboardJoinFirstPageFormView instance,
      KeyboardHider keyboardHider) {
    // Overwrites any earlier keyboardHider on the view; the static method lets code inject a
    // KeyboardHider it already holds without going through a provider.
    instance.keyboardHider = keyboardHider;
  }
}

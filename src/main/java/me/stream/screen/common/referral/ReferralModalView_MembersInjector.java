/*
 * Fills the presenter and keyboardHider fields of a ReferralModalView that already exists, using
 * two stored providers. injectMembers resolves both providers and passes each value to a public
 * static setter, which other code can also call directly.
 */
package me.stream.screen.common.referral;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;

public final class ReferralModalView_MembersInjector implements MembersInjector<ReferralModalView> {
  private final Provider<ReferralModalPresenter> presenterProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  public ReferralModalView_MembersInjector(
      Provider<ReferralModalPresenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<ReferralModalView> create(
      Provider<ReferralModalPresenter> presenterProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new ReferralModalView_MembersInjector(presenterProvider, keyboardHiderProvider);
  }

  @Override
  public void injectMembers(ReferralModalView instance) {
    // The presenter is resolved and assigned before the keyboard hider. Each call queries the
    // providers again, so a second injection overwrites both fields with whatever the providers
    // return then.
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  public static void injectPresenter(
      ReferralModalView instance, ReferralModalPresenter presenter) {
    // This is a plain field write from another class, so the field must stay visible to this
    // package rather than private.
    instance.presenter = presenter;
  }

  public static void injectKeyboardHider(ReferralModalView instance, KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}

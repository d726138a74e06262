/*
 * Builds OnboardJoinSocialScreen.Presenter objects from a Boolean provider. get() delegates to
 * provideInstance, which reads the provider once per call and passes the value to the Presenter
 * constructor, so each get() yields a new Presenter. newPresenter takes the flag directly for
 * callers that already hold it and skips the provider.
 */
package me.stream.screen.join;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardJoinSocialScreen_Presenter_Factory implements Factory<OnboardJoinSocialScreen.Presenter> {
  private final Provider<Boolean> userForcedToScreenProvider;

  public OnboardJoinSocialScreen_Presenter_Factory(Provider<Boolean> userForcedToScreenProvider) {
    this.userForcedToScreenProvider = userForcedToScreenProvider;
  }

  @Override
  public OnboardJoinSocialScreen.Presenter get() {
    return provideInstance(userForcedToScreenProvider);
  }

  public static OnboardJoinSocialScreen.Presenter provideInstance(
      Provider<Boolean> userForcedToScreenProvider) {
    // The provider is read here, when a Presenter is built, and not when the factory is created,
    // so each Presenter gets the value current at that moment.
    return new OnboardJoinSocialScreen.Presenter(userForcedToScreenProvider.get());
  }

  public static OnboardJoinSocialScreen_Presenter_Factory create(
      Provider<Boolean> userForcedToScreenProvider) {
    return new OnboardJoinSocialScreen_Presenter_Factory(userForcedToScreenProvider);
  }

  public static OnboardJoinSocialScreen.Presenter newPresenter(boolean userForcedToScreen) {
    return new OnboardJoinSocialScreen.Presenter(userForcedToScreen);
  }
}

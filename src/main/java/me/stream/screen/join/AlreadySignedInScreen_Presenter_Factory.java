/*
 * Creates AlreadySignedInScreen.Presenter objects from a Provider of Me, either through get and
 * provideInstance or, with a Me already in hand, through newPresenter.
 */
package me.stream.screen.join;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Me;

public final class AlreadySignedInScreen_Presenter_Factory implements
    Factory<AlreadySignedInScreen.Presenter> {
  private final Provider<Me> myAccountProvider;

  public AlreadySignedInScreen_Presenter_Factory(Provider<Me> myAccountProvider) {
    this.myAccountProvider = myAccountProvider;
  }

  @Override
  public AlreadySignedInScreen.Presenter get() {
    return provideInstance(myAccountProvider);
  }

  public static AlreadySignedInScreen.Presenter provideInstance(Provider<Me> myAccountProvider) {
    // Asks the provider for Me on every call, so each Presenter is built from whatever Me the
    // provider returns at that moment.
    return new AlreadySignedInScreen.Presenter(myAccountProvider.get());
  }

  public static AlreadySignedInScreen_Presenter_Factory create(Provider<Me> myAccountProvider) {
    return new AlreadySignedInScreen_Presenter_Factory(myAccountProvider);
  }

  public static AlreadySignedInScreen.Presenter newPresenter(Me myAccount) {
    return new AlreadySignedInScreen.Presenter(myAccount);
  }
}

/*
 * Builds VerifyAccountScreen.Presenter objects for Dagger from four providers: the token,
 * VerifyAccount, the animation delay and the verify-email-change flag. get passes the stored
 * providers to provideInstance, which reads each one once in that order and constructs a new
 * Presenter. So every get gives a fresh one. newPresenter accepts the values directly.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.VerifyAccount;
import me.stream.util.ShortAnimTimeDelay;

public final class VerifyAccountScreen_Presenter_Factory implements Factory<VerifyAccountScreen.Presenter> {
  /**
   * Only its place in the constructor marks this Provider<String> as the token source; the type
   * would accept any String binding.
   */
  private final Provider<String> tokenProvider;

  private final Provider<VerifyAccount> verifyAccountProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Boolean> verifyEmailChangeProvider;

  public VerifyAccountScreen_Presenter_Factory(Provider<String> tokenProvider,
      Provider<VerifyAccount> verifyAccountProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Boolean> verifyEmailChangeProvider) {
    this.tokenProvider = tokenProvider;
    this.verifyAccountProvider = verifyAccountProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.verifyEmailChangeProvider = verifyEmailChangeProvider;
  }

  @Override
  public VerifyAccountScreen.Presenter get() {
    return provideInstance(tokenProvider, verifyAccountProvider, shortAnimTimeDelayProvider, verifyEmailChangeProvider);
  }

  public static VerifyAccountScreen.Presenter provideInstance(Provider<String> tokenProvider,
      Provider<VerifyAccount> verifyAccountProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Boolean> verifyEmailChangeProvider) {
    // The flag is the last argument here and in newPresenter; keep this order in line with the
    // Presenter constructor.
    return new VerifyAccountScreen.Presenter(tokenProvider.get(), verifyAccountProvider.get(), shortAnimTimeDelayProvider.get(), verifyEmailChangeProvider.get());
  }

  public static VerifyAccountScreen_Presenter_Factory create(Provider<String> tokenProvider,
      Provider<VerifyAccount> verifyAccountProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Boolean> verifyEmailChangeProvider) {
    return new VerifyAccountScreen_Presenter_Factory(tokenProvider, verifyAccountProvider, shortAnimTimeDelayProvider, verifyEmailChangeProvider);
  }

  /**
   * Takes the flag as a primitive boolean, so callers of this method cannot pass null for it.
   */
  public static VerifyAccountScreen.Presenter newPresenter(String token,
      VerifyAccount verifyAccount, ShortAnimTimeDelay shortAnimTimeDelay,
      boolean verifyEmailChange) {
    return new VerifyAccountScreen.Presenter(token, verifyAccount, shortAnimTimeDelay, verifyEmailChange);
  }
}

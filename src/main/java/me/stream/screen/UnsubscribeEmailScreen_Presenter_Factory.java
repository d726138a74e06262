/*
 * Creates UnsubscribeEmailScreen.Presenter objects for Dagger from a hash String, an
 * UnsubscribeEmail and the animation delay. get forwards the stored providers to provideInstance,
 * which reads each one once in that order and builds a new Presenter. So successive gets give
 * separate objects. newPresenter does the same from values already in hand.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.model.account.UnsubscribeEmail;
import me.stream.util.ShortAnimTimeDelay;

public final class UnsubscribeEmailScreen_Presenter_Factory implements Factory<UnsubscribeEmailScreen.Presenter> {
  /**
   * Typed only as Provider<String>, so the compiler cannot tell it apart from any other String
   * binding; it must be the one that carries the hash.
   */
  private final Provider<String> hashProvider;

  private final Provider<UnsubscribeEmail> unsubscribeEmailProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public UnsubscribeEmailScreen_Presenter_Factory(Provider<String> hashProvider,
      Provider<UnsubscribeEmail> unsubscribeEmailProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.hashProvider = hashProvider;
    this.unsubscribeEmailProvider = unsubscribeEmailProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  @Override
  public UnsubscribeEmailScreen.Presenter get() {
    return provideInstance(hashProvider, unsubscribeEmailProvider, shortAnimTimeDelayProvider);
  }

  public static UnsubscribeEmailScreen.Presenter provideInstance(
      Provider<String> hashProvider,
      Provider<UnsubscribeEmail> unsubscribeEmailProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // The argument order follows the Presenter constructor: the hash first, then the
    // UnsubscribeEmail, then the delay.
    return new UnsubscribeEmailScreen.Presenter(hashProvider.get(), unsubscribeEmailProvider.get(), shortAnimTimeDelayProvider.get());
  }

  public static UnsubscribeEmailScreen_Presenter_Factory create(Provider<String> hashProvider,
      Provider<UnsubscribeEmail> unsubscribeEmailProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new UnsubscribeEmailScreen_Presenter_Factory(hashProvider, unsubscribeEmailProvider, shortAnimTimeDelayProvider);
  }

  public static UnsubscribeEmailScreen.Presenter newPresenter(String hash,
      UnsubscribeEmail unsubscribeEmail, ShortAnimTimeDelay shortAnimTimeDelay) {
    return new UnsubscribeEmailScreen.Presenter(hash, unsubscribeEmail, shortAnimTimeDelay);
  }
}

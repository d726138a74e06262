/*
 * Builds FeedbackScreen.Presenter instances from providers of a MeManager, an animation delay and
 * a log API request. Each get() reads every provider once, in that order, and hands the three
 * values to the Presenter constructor. newPresenter() does the same from values the caller already
 * holds, and create() wraps a provider set in a new factory.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.log.LogApiRequest;
import me.stream.data.profile.MeManager;
import me.stream.util.ShortAnimTimeDelay;

public final class FeedbackScreen_Presenter_Factory implements Factory<FeedbackScreen.Presenter> {
  private final Provider<MeManager> meManagerProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<LogApiRequest> logApiRequestProvider;

  public FeedbackScreen_Presenter_Factory(
      Provider<MeManager> meManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<LogApiRequest> logApiRequestProvider) {
    this.meManagerProvider = meManagerProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.logApiRequestProvider = logApiRequestProvider;
  }

  @Override
  public FeedbackScreen.Presenter get() {
    // There is no caching, so every call yields a separate Presenter.
    return provideInstance(meManagerProvider, shortAnimTimeDelayProvider, logApiRequestProvider);
  }

  public static FeedbackScreen.Presenter provideInstance(
      Provider<MeManager> meManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<LogApiRequest> logApiRequestProvider) {
    // If any provider's get() throws, no Presenter is created and the providers after it are not
    // read.
    return new FeedbackScreen.Presenter(meManagerProvider.get(), shortAnimTimeDelayProvider.get(), logApiRequestProvider.get());
  }

  public static FeedbackScreen_Presenter_Factory create(
      Provider<MeManager> meManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<LogApiRequest> logApiRequestProvider) {
    return new FeedbackScreen_Presenter_Factory(meManagerProvider, shortAnimTimeDelayProvider, logApiRequestProvider);
  }

  /**
   * Builds a presenter from concrete values without touching any provider.
   */
  public static FeedbackScreen.Presenter newPresenter(MeManager meManager,
      ShortAnimTimeDelay shortAnimTimeDelay, LogApiRequest logApiRequest) {
    return new FeedbackScreen.Presenter(meManager, shortAnimTimeDelay, logApiRequest);
  }
}

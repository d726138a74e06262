/*
 * Creates SignOutScreen.Presenter objects by pulling a Session, an Analytics instance and the next
 * History from their Providers. get() delegates to provideInstance, which resolves the three
 * Providers in constructor order on every call. create wraps Providers into a factory, and
 * newPresenter builds a Presenter from resolved values.
 */
package me.stream.screen;

import dagger.internal.Factory;

import flow.History;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.util.Analytics;

public final class SignOutScreen_Presenter_Factory implements Factory<SignOutScreen.Presenter> {
  private final Provider<Session> sessionProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<History> nextHistoryProvider;

  public SignOutScreen_Presenter_Factory(Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider, Provider<History> nextHistoryProvider) {
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.nextHistoryProvider = nextHistoryProvider;
  }

  @Override
  public SignOutScreen.Presenter get() {
    return provideInstance(sessionProvider, analyticsProvider, nextHistoryProvider);
  }

  public static SignOutScreen.Presenter provideInstance(Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider, Provider<History> nextHistoryProvider) {
    // Nothing is cached here, so every call returns a new Presenter built from fresh Provider
    // results.
    return new SignOutScreen.Presenter(sessionProvider.get(), analyticsProvider.get(), nextHistoryProvider.get());
  }

  public static SignOutScreen_Presenter_Factory create(Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider, Provider<History> nextHistoryProvider) {
    return new SignOutScreen_Presenter_Factory(sessionProvider, analyticsProvider, nextHistoryProvider);
  }

  public static SignOutScreen.Presenter newPresenter(Session session, Analytics analytics,
      History nextHistory) {
    // For callers that already have the three dependencies and need no Provider indirection.
    return new SignOutScreen.Presenter(session, analytics, nextHistory);
  }
}

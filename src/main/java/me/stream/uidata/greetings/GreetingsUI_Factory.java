/*
 * Builds GreetingsUI from Greetings, FollowManager and Session, each fetched from a Provider held
 * by the factory. create() stores the three providers, and get() passes them to provideInstance,
 * which resolves them in that order and calls the constructor. newGreetingsUI constructs an
 * instance from values the caller already has.
 */
package me.stream.uidata.greetings;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.greetings.Greetings;
import me.stream.data.profile.FollowManager;
import me.stream.data.profile.Session;

public final class GreetingsUI_Factory implements Factory<GreetingsUI> {
  private final Provider<Greetings> greetingsProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<Session> sessionProvider;

  public GreetingsUI_Factory(
      Provider<Greetings> greetingsProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Session> sessionProvider) {
    this.greetingsProvider = greetingsProvider;
    this.followManagerProvider = followManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Every call yields a separate GreetingsUI, because provideInstance always reaches the
   * constructor. Only the dependencies may be shared, depending on the providers.
   */
  @Override
  public GreetingsUI get() {
    return provideInstance(greetingsProvider, followManagerProvider, sessionProvider);
  }

  public static GreetingsUI provideInstance(
      Provider<Greetings> greetingsProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Session> sessionProvider) {
    // Because arguments are evaluated in order, greetings is fetched first and session last. A
    // failure in any provider stops construction.
    return new GreetingsUI(
        greetingsProvider.get(), followManagerProvider.get(), sessionProvider.get());
  }

  public static GreetingsUI_Factory create(
      Provider<Greetings> greetingsProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Session> sessionProvider) {
    return new GreetingsUI_Factory(greetingsProvider, followManagerProvider, sessionProvider);
  }

  public static GreetingsUI newGreetingsUI(
      Greetings greetings, FollowManager followManager, Session session) {
    return new GreetingsUI(greetings, followManager, session);
  }
}

/*
 * Supplies the Session type from an AndroidSession by fetching it from androidSessionProvider and
 * passing it through the module's session method. get() delegates to provideInstance, which
 * resolves the dependency and calls proxySession, and that last step throws a NullPointerException
 * if the module returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.data.profile.AndroidSession;
import me.stream.data.profile.Session;

public final class ApplicationModule_SessionFactory implements Factory<Session> {
  private final ApplicationModule module;

  /**
   * This provider is queried on every get(). The factory caches no session, so any sharing of one
   * session must come from this provider or from the module.
   */
  private final Provider<AndroidSession> androidSessionProvider;

  public ApplicationModule_SessionFactory(
      ApplicationModule module, Provider<AndroidSession> androidSessionProvider) {
    this.module = module;
    this.androidSessionProvider = androidSessionProvider;
  }

  @Override
  public Session get() {
    return provideInstance(module, androidSessionProvider);
  }

  public static Session provideInstance(
      ApplicationModule module, Provider<AndroidSession> androidSessionProvider) {
    return proxySession(module, androidSessionProvider.get());
  }

  public static ApplicationModule_SessionFactory create(
      ApplicationModule module, Provider<AndroidSession> androidSessionProvider) {
    return new ApplicationModule_SessionFactory(module, androidSessionProvider);
  }

  public static Session proxySession(ApplicationModule instance, AndroidSession androidSession) {
    return Preconditions.checkNotNull(
        instance.session(androidSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

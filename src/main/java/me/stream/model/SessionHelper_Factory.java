/*
 * Supplies SessionHelper objects through Dagger's Factory interface from four dependencies: a
 * Retrofit client, an RxHelper, the current Session and Analytics. The four providers are stored
 * at construction, and each get() resolves all of them and builds a new SessionHelper. create()
 * and newSessionHelper() are static shortcuts for building the factory or the helper directly.
 */
package me.stream.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.util.RxHelper;
import me.stream.util.Analytics;

import retrofit2.Retrofit;

public final class SessionHelper_Factory implements Factory<SessionHelper> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<Analytics> analyticsProvider;

  public SessionHelper_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SessionHelper get() {
    return provideInstance(retrofitProvider, rxHelperProvider, sessionProvider, analyticsProvider);
  }

  public static SessionHelper provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider) {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // Retrofit, RxHelper, Session, Analytics. If one throws, the later ones are not queried and no
    // helper is built.
    return new SessionHelper(
        retrofitProvider.get(), rxHelperProvider.get(), sessionProvider.get(), analyticsProvider.get());
  }

  public static SessionHelper_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Session> sessionProvider,
      Provider<Analytics> analyticsProvider) {
    return new SessionHelper_Factory(retrofitProvider, rxHelperProvider, sessionProvider, analyticsProvider);
  }

  public static SessionHelper newSessionHelper(
      Retrofit retrofit,
      RxHelper rxHelper,
      Session session,
      Analytics analytics) {
    return new SessionHelper(retrofit, rxHelper, session, analytics);
  }
}

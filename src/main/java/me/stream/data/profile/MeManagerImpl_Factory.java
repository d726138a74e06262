/*
 * Builds MeManagerImpl objects for dependency injection from five providers. Each get() call asks
 * every provider for a value at that moment and passes the values to a new MeManagerImpl, so
 * repeated calls return distinct objects. create() wraps the providers in a factory, and
 * newMeManagerImpl() builds directly from ready values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.internal.MeApiRequest;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class MeManagerImpl_Factory implements Factory<MeManagerImpl> {
  /**
   * Providers are kept rather than their values, so each instance is built from whatever the
   * providers return at get() time.
   */
  private final Provider<MeApiRequest> meApiRequestProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public MeManagerImpl_Factory(
      Provider<MeApiRequest> meApiRequestProvider,
      Provider<Session> sessionProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.meApiRequestProvider = meApiRequestProvider;
    this.sessionProvider = sessionProvider;
    this.followManagerProvider = followManagerProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public MeManagerImpl get() {
    return provideInstance(meApiRequestProvider, sessionProvider, followManagerProvider, retrofitProvider, rxHelperProvider);
  }

  public static MeManagerImpl provideInstance(
      Provider<MeApiRequest> meApiRequestProvider,
      Provider<Session> sessionProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Argument order must match the MeManagerImpl constructor: request, session, follow manager,
    // Retrofit, then RxHelper.
    return new MeManagerImpl(meApiRequestProvider.get(), sessionProvider.get(), followManagerProvider.get(), retrofitProvider.get(), rxHelperProvider.get());
  }

  public static MeManagerImpl_Factory create(
      Provider<MeApiRequest> meApiRequestProvider,
      Provider<Session> sessionProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new MeManagerImpl_Factory(meApiRequestProvider, sessionProvider, followManagerProvider, retrofitProvider, rxHelperProvider);
  }

  /**
   * For values already at hand. No provider is consulted.
   */
  public static MeManagerImpl newMeManagerImpl(MeApiRequest meApiRequest, Session session, FollowManager followManager, Retrofit retrofit, RxHelper rxHelper) {
    return new MeManagerImpl(meApiRequest, session, followManager, retrofit, rxHelper);
  }
}

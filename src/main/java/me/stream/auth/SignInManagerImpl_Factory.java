/*
 * Dagger Factory for SignInManagerImpl that holds seven providers: two sign-in API requests, the
 * MeApiRequest, Session, SocialNetworkAuthFactory, SMNotificationManager and Analytics. The
 * constructor and create only store the providers, so nothing is resolved until get. Each get
 * delegates to provideInstance, which resolves every provider once and passes the results to a new
 * SignInManagerImpl. newSignInManagerImpl builds one from ready values without any provider.
 */
package me.stream.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.auth.NativeSignInApiRequest;
import me.stream.api.auth.SocialNetworkSignInApiRequest;
import me.stream.data.profile.Session;
import me.stream.data.profile.internal.MeApiRequest;
import me.stream.manager.SMNotificationManager;
import me.stream.util.Analytics;

public final class SignInManagerImpl_Factory implements Factory<SignInManagerImpl> {
  private final Provider<SocialNetworkSignInApiRequest> networkSignInApiRequestProvider;

  private final Provider<NativeSignInApiRequest> nativeSignInApiRequestProvider;

  private final Provider<MeApiRequest> meApiRequestProvider;

  private final Provider<Session> sessionProvider;

  /**
   * The auth factory is requested as the SocialNetworkAuthFactory interface, so which
   * implementation arrives depends on the provider handed to create.
   */
  private final Provider<SocialNetworkAuthFactory> socialNetworkAuthFactoryProvider;

  private final Provider<SMNotificationManager> smNotificationManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public SignInManagerImpl_Factory(Provider<SocialNetworkSignInApiRequest> networkSignInApiRequestProvider,
      Provider<NativeSignInApiRequest> nativeSignInApiRequestProvider,
      Provider<MeApiRequest> meApiRequestProvider, Provider<Session> sessionProvider,
      Provider<SocialNetworkAuthFactory> socialNetworkAuthFactoryProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.networkSignInApiRequestProvider = networkSignInApiRequestProvider;
    this.nativeSignInApiRequestProvider = nativeSignInApiRequestProvider;
    this.meApiRequestProvider = meApiRequestProvider;
    this.sessionProvider = sessionProvider;
    this.socialNetworkAuthFactoryProvider = socialNetworkAuthFactoryProvider;
    this.smNotificationManagerProvider = smNotificationManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SignInManagerImpl get() {
    // This factory keeps no instance, so every call returns a new SignInManagerImpl.
    return provideInstance(networkSignInApiRequestProvider, nativeSignInApiRequestProvider, meApiRequestProvider, sessionProvider, socialNetworkAuthFactoryProvider, smNotificationManagerProvider, analyticsProvider);
  }

  public static SignInManagerImpl provideInstance(
      Provider<SocialNetworkSignInApiRequest> networkSignInApiRequestProvider,
      Provider<NativeSignInApiRequest> nativeSignInApiRequestProvider,
      Provider<MeApiRequest> meApiRequestProvider, Provider<Session> sessionProvider,
      Provider<SocialNetworkAuthFactory> socialNetworkAuthFactoryProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Analytics> analyticsProvider) {
    // Arguments follow the SignInManagerImpl constructor order exactly. If that constructor gains,
    // drops or reorders a parameter, this call, the provideInstance signature, create and
    // newSignInManagerImpl must all change with it.
    return new SignInManagerImpl(networkSignInApiRequestProvider.get(), nativeSignInApiRequestProvider.get(), meApiRequestProvider.get(), sessionProvider.get(), socialNetworkAuthFactoryProvider.get(), smNotificationManagerProvider.get(), analyticsProvider.get());
  }

  public static SignInManagerImpl_Factory create(
      Provider<SocialNetworkSignInApiRequest> networkSignInApiRequestProvider,
      Provider<NativeSignInApiRequest> nativeSignInApiRequestProvider,
      Provider<MeApiRequest> meApiRequestProvider, Provider<Session> sessionProvider,
      Provider<SocialNetworkAuthFactory> socialNetworkAuthFactoryProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Analytics> analyticsProvider) {
    // create resolves nothing, so a provider that fails does so only later, when get runs.
    return new SignInManagerImpl_Factory(networkSignInApiRequestProvider, nativeSignInApiRequestProvider, meApiRequestProvider, sessionProvider, socialNetworkAuthFactoryProvider, smNotificationManagerProvider, analyticsProvider);
  }

  public static SignInManagerImpl newSignInManagerImpl(
      SocialNetworkSignInApiRequest networkSignInApiRequest,
      NativeSignInApiRequest nativeSignInApiRequest, MeApiRequest meApiRequest, Session session,
      SocialNetworkAuthFactory socialNetworkAuthFactory,
      SMNotificationManager smNotificationManager, Analytics analytics) {
    // Bypasses providers entirely: callers must supply all seven collaborators themselves, and
    // nulls are passed through unchecked.
    return new SignInManagerImpl(networkSignInApiRequest, nativeSignInApiRequest, meApiRequest, session, socialNetworkAuthFactory, smNotificationManager, analytics);
  }
}

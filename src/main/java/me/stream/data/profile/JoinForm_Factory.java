/*
 * Builds JoinForm objects from five dependencies: a JoinApiRequest, a MeManager, an RxHelper, a
 * Retrofit and a Birthdate. Each dependency has its own provider, stored by the constructor or
 * create() and resolved only inside provideInstance. get() hands all five providers to
 * provideInstance, which resolves each once per call and constructs a new JoinForm. newJoinForm is
 * the direct path for callers that already hold the values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.internal.JoinApiRequest;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class JoinForm_Factory implements Factory<JoinForm> {
  /**
   * JoinApiRequest is the only dependency drawn from the internal subpackage; MeManager and
   * Birthdate come from this package without an import.
   */
  private final Provider<JoinApiRequest> joinApiRequestProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Birthdate> birthdateProvider;

  public JoinForm_Factory(
      Provider<JoinApiRequest> joinApiRequestProvider,
      Provider<MeManager> meManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Birthdate> birthdateProvider) {
    this.joinApiRequestProvider = joinApiRequestProvider;
    this.meManagerProvider = meManagerProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.birthdateProvider = birthdateProvider;
  }

  @Override
  public JoinForm get() {
    return provideInstance(
        joinApiRequestProvider,
        meManagerProvider,
        rxHelperProvider,
        retrofitProvider,
        birthdateProvider);
  }

  public static JoinForm provideInstance(
      Provider<JoinApiRequest> joinApiRequestProvider,
      Provider<MeManager> meManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Birthdate> birthdateProvider) {
    // Arguments are evaluated left to right, so the providers are asked in the listed order,
    // JoinApiRequest first and Birthdate last. If an earlier provider throws, the later ones are
    // never asked and no JoinForm is built.
    return new JoinForm(
        joinApiRequestProvider.get(),
        meManagerProvider.get(),
        rxHelperProvider.get(),
        retrofitProvider.get(),
        birthdateProvider.get());
  }

  public static JoinForm_Factory create(
      Provider<JoinApiRequest> joinApiRequestProvider,
      Provider<MeManager> meManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Birthdate> birthdateProvider) {
    return new JoinForm_Factory(
        joinApiRequestProvider,
        meManagerProvider,
        rxHelperProvider,
        retrofitProvider,
        birthdateProvider);
  }

  public static JoinForm newJoinForm(
      JoinApiRequest joinApiRequest,
      MeManager meManager,
      RxHelper rxHelper,
      Retrofit retrofit,
      Birthdate birthdate) {
    return new JoinForm(joinApiRequest, meManager, rxHelper, retrofit, birthdate);
  }
}

/*
 * Supplies VerifyAccount instances for injection. Each get() asks the Session, Retrofit, Gson and
 * RxHelper providers for values at that moment and builds a new VerifyAccount, so calls never
 * share an instance. create() wraps the providers, and newVerifyAccount() builds from values
 * already at hand.
 */
package me.stream.data.profile;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class VerifyAccount_Factory implements Factory<VerifyAccount> {
  /**
   * Providers are stored rather than values, so each instance gets whatever the providers return
   * when get() runs.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public VerifyAccount_Factory(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public VerifyAccount get() {
    return provideInstance(sessionProvider, retrofitProvider, gsonProvider, rxHelperProvider);
  }

  public static VerifyAccount provideInstance(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Arguments must follow the constructor order: Session, Retrofit, Gson, then RxHelper.
    return new VerifyAccount(sessionProvider.get(), retrofitProvider.get(), gsonProvider.get(), rxHelperProvider.get());
  }

  public static VerifyAccount_Factory create(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new VerifyAccount_Factory(sessionProvider, retrofitProvider, gsonProvider, rxHelperProvider);
  }

  /**
   * No provider lookup happens here. The four values go straight to the constructor.
   */
  public static VerifyAccount newVerifyAccount(Session session, Retrofit retrofit, Gson gson, RxHelper rxHelper) {
    return new VerifyAccount(session, retrofit, gson, rxHelper);
  }
}

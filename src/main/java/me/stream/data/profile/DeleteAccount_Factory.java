/*
 * Builds DeleteAccount objects from three dependencies: a Session, a Retrofit and an RxHelper.
 * Session comes from this same package, so it needs no import. get() forwards the stored providers
 * to provideInstance, which resolves all three and constructs a fresh DeleteAccount on each call.
 * create() stores providers without resolving them, and newDeleteAccount accepts resolved values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class DeleteAccount_Factory implements Factory<DeleteAccount> {
  private final Provider<Session> sessionProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public DeleteAccount_Factory(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public DeleteAccount get() {
    return provideInstance(sessionProvider, retrofitProvider, rxHelperProvider);
  }

  public static DeleteAccount provideInstance(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The Session provider is read first, then Retrofit, then RxHelper, matching the constructor's
    // parameter order.
    return new DeleteAccount(sessionProvider.get(), retrofitProvider.get(), rxHelperProvider.get());
  }

  public static DeleteAccount_Factory create(
      Provider<Session> sessionProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new DeleteAccount_Factory(sessionProvider, retrofitProvider, rxHelperProvider);
  }

  public static DeleteAccount newDeleteAccount(
      Session session, Retrofit retrofit, RxHelper rxHelper) {
    return new DeleteAccount(session, retrofit, rxHelper);
  }
}

/*
 * Supplies UnsubscribeEmail objects through Dagger's Factory interface from a Retrofit client and
 * an RxHelper. create() wraps the two providers, and get() resolves them via provideInstance() to
 * construct a new UnsubscribeEmail each time. newUnsubscribeEmail() builds one straight from
 * supplied instances.
 */
package me.stream.model.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class UnsubscribeEmail_Factory implements Factory<UnsubscribeEmail> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public UnsubscribeEmail_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public UnsubscribeEmail get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static UnsubscribeEmail provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // No result is stored, so two get() calls give two separate objects even when the providers
    // hand back the same Retrofit and RxHelper.
    return new UnsubscribeEmail(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static UnsubscribeEmail_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new UnsubscribeEmail_Factory(retrofitProvider, rxHelperProvider);
  }

  public static UnsubscribeEmail newUnsubscribeEmail(Retrofit retrofit, RxHelper rxHelper) {
    return new UnsubscribeEmail(retrofit, rxHelper);
  }
}

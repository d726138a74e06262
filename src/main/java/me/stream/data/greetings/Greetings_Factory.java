/*
 * Dagger factory for Greetings that stores providers for Retrofit and RxHelper. On each get call
 * it pulls a value from each provider and builds a new Greetings. The static create and
 * newGreetings methods build the factory or the object directly.
 */
package me.stream.data.greetings;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Greetings_Factory implements Factory<Greetings> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Greetings_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Greetings get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Greetings provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // No result is kept, so repeat calls return distinct objects unless the caller caches them.
    return new Greetings(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Greetings_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Greetings_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Greetings newGreetings(Retrofit retrofit, RxHelper rxHelper) {
    return new Greetings(retrofit, rxHelper);
  }
}

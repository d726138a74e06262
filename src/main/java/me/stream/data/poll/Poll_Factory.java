/*
 * Supplies Poll instances built from a Retrofit and an RxHelper taken from providers held in final
 * fields. get() forwards to provideInstance, which resolves both providers on every call and
 * constructs a new Poll. create() stores providers without touching them, and newPoll builds from
 * values the caller already has.
 */
package me.stream.data.poll;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Poll_Factory implements Factory<Poll> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Poll_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Poll get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Poll provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Each call produces a separate Poll.
    return new Poll(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Poll_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Poll_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Poll newPoll(Retrofit retrofit, RxHelper rxHelper) {
    return new Poll(retrofit, rxHelper);
  }
}

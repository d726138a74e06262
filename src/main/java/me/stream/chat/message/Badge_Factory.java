/*
 * Produces Badge objects from a Retrofit and an RxHelper. get() delegates to the static
 * provideInstance(), which resolves both providers at call time, so no Badge exists until get()
 * runs.
 */
package me.stream.chat.message;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Badge_Factory implements Factory<Badge> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Badge_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Badge get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Badge provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Nothing is cached in this factory, so two get() calls run the Badge constructor twice, with
    // whatever each provider returns at that moment.
    return new Badge(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Badge_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Badge_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Badge newBadge(Retrofit retrofit, RxHelper rxHelper) {
    return new Badge(retrofit, rxHelper);
  }
}

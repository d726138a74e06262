/*
 * Supplies MeApiRequest instances to Dagger from a Retrofit provider and an RxHelper provider.
 * Both are read afresh on every get(), and each call constructs a new MeApiRequest. create()
 * builds the factory from providers, and newMeApiRequest() constructs directly from resolved
 * values.
 */
package me.stream.data.profile.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class MeApiRequest_Factory implements Factory<MeApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public MeApiRequest_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public MeApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static MeApiRequest provideInstance(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // The Retrofit passed here lands in the constructor parameter qualified as
    // @Named("retrofitDefault"), so the provider handed to this factory is the one bound under
    // that name.
    return new MeApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static MeApiRequest_Factory create(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new MeApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static MeApiRequest newMeApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new MeApiRequest(retrofit, rxHelper);
  }
}

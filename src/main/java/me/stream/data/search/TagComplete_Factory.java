/*
 * Provides TagComplete objects to Dagger from Retrofit and RxHelper providers. get() calls
 * provideInstance, which reads both providers and constructs a new TagComplete each time. create()
 * wires the factory, and newTagComplete() builds from values already resolved.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class TagComplete_Factory implements Factory<TagComplete> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public TagComplete_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public TagComplete get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static TagComplete provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Nothing is cached here, so two get() calls return two distinct TagComplete objects.
    return new TagComplete(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static TagComplete_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new TagComplete_Factory(retrofitProvider, rxHelperProvider);
  }

  public static TagComplete newTagComplete(Retrofit retrofit, RxHelper rxHelper) {
    return new TagComplete(retrofit, rxHelper);
  }
}

/*
 * Constructs AddEmoticonSlotFactory objects from a Retrofit and an RxHelper. The two providers are
 * stored at construction and read only when get() runs. get() routes through the static
 * provideInstance, so both dependencies are fetched anew and a new object is returned per call.
 * newAddEmoticonSlotFactory skips providers entirely for callers that already hold the
 * dependencies.
 */
package me.stream.data.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class AddEmoticonSlotFactory_Factory implements Factory<AddEmoticonSlotFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public AddEmoticonSlotFactory_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public AddEmoticonSlotFactory get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static AddEmoticonSlotFactory provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Provider lookups happen in argument order, Retrofit before RxHelper.
    return new AddEmoticonSlotFactory(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static AddEmoticonSlotFactory_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new AddEmoticonSlotFactory_Factory(retrofitProvider, rxHelperProvider);
  }

  public static AddEmoticonSlotFactory newAddEmoticonSlotFactory(
      Retrofit retrofit, RxHelper rxHelper) {
    return new AddEmoticonSlotFactory(retrofit, rxHelper);
  }
}

/*
 * Supplies VersionInfoImpl objects through Dagger's Factory interface from a Retrofit client and
 * an RxHelper. get() forwards the stored providers to provideInstance(), which resolves both and
 * constructs a new VersionInfoImpl on every call.
 */
package me.stream.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class VersionInfoImpl_Factory implements Factory<VersionInfoImpl> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public VersionInfoImpl_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public VersionInfoImpl get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static VersionInfoImpl provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new VersionInfoImpl(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static VersionInfoImpl_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new VersionInfoImpl_Factory(retrofitProvider, rxHelperProvider);
  }

  /**
   * Builds the object from instances already in hand, without touching any provider. The argument
   * order must match the VersionInfoImpl constructor, Retrofit first.
   */
  public static VersionInfoImpl newVersionInfoImpl(Retrofit retrofit, RxHelper rxHelper) {
    return new VersionInfoImpl(retrofit, rxHelper);
  }
}

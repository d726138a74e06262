/*
 * Creates ChangePassword objects wired with a Retrofit and an RxHelper. The providers are kept in
 * final fields and resolved lazily: only get(), through provideInstance, reads them, once each per
 * call, and constructs a new ChangePassword. newChangePassword is the direct path for callers that
 * already hold both dependencies.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ChangePassword_Factory implements Factory<ChangePassword> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ChangePassword_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ChangePassword get() {
    // Calling get() twice gives two distinct ChangePassword objects, since nothing is cached.
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ChangePassword provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ChangePassword(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ChangePassword_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ChangePassword_Factory(retrofitProvider, rxHelperProvider);
  }

  public static ChangePassword newChangePassword(Retrofit retrofit, RxHelper rxHelper) {
    return new ChangePassword(retrofit, rxHelper);
  }
}

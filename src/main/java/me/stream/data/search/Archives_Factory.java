/*
 * Builds Archives for Dagger from providers of Retrofit, a base API URL string and RxHelper. get()
 * defers to provideInstance, which resolves all three providers and constructs a new Archives on
 * each call. create() wires the factory, while newArchives() takes resolved values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Archives_Factory implements Factory<Archives> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This is a plain Provider<String> with no qualifier, and the string it yields is passed
   * straight through to Archives as baseApiUrl without any check.
   */
  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Archives_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Archives get() {
    return provideInstance(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Archives provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Archives(retrofitProvider.get(), baseApiUrlProvider.get(), rxHelperProvider.get());
  }

  public static Archives_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Archives_Factory(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  /**
   * The argument order is Retrofit, URL, RxHelper; because the three types differ, a misordered
   * call fails to compile instead of miswiring.
   */
  public static Archives newArchives(Retrofit retrofit, String baseApiUrl, RxHelper rxHelper) {
    return new Archives(retrofit, baseApiUrl, rxHelper);
  }
}

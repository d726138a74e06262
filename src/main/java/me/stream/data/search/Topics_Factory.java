/*
 * Builds Topics objects for Dagger from providers of Retrofit, a base API URL string and RxHelper.
 * get() hands the three providers to provideInstance, which resolves them in that order and
 * returns a new Topics on each call. create() wires the factory, and newTopics() takes resolved
 * values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Topics_Factory implements Factory<Topics> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This unqualified Provider<String> supplies the string that goes straight to Topics as
   * baseApiUrl, with no check for null.
   */
  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Topics_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Topics get() {
    return provideInstance(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Topics provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Topics(retrofitProvider.get(), baseApiUrlProvider.get(), rxHelperProvider.get());
  }

  public static Topics_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Topics_Factory(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  /**
   * The URL sits between Retrofit and RxHelper; because the three types differ, misordered
   * arguments fail to compile.
   */
  public static Topics newTopics(Retrofit retrofit, String baseApiUrl, RxHelper rxHelper) {
    return new Topics(retrofit, baseApiUrl, rxHelper);
  }
}

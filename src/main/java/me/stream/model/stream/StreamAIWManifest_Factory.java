/*
 * Dagger factory for StreamAIWManifest that holds three providers. get() forwards them to
 * provideInstance, which resolves each provider in argument order and constructs a new
 * StreamAIWManifest on every call. create wraps the constructor, and newStreamAIWManifest builds
 * directly from values that are already resolved.
 */
package me.stream.model.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;
import me.stream.data.util.RxHelper;
import me.stream.util.UriHelper;

public final class StreamAIWManifest_Factory implements Factory<StreamAIWManifest> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  private final Provider<UriHelper> uriHelperProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public StreamAIWManifest_Factory(Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<UriHelper> uriHelperProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
    this.uriHelperProvider = uriHelperProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public StreamAIWManifest get() {
    return provideInstance(retrofitHelperProvider, uriHelperProvider, rxHelperProvider);
  }

  /**
   * Nothing is cached: every invocation calls get() on all three providers and returns a distinct
   * StreamAIWManifest.
   */
  public static StreamAIWManifest provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new StreamAIWManifest(
        retrofitHelperProvider.get(), uriHelperProvider.get(), rxHelperProvider.get());
  }

  public static StreamAIWManifest_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new StreamAIWManifest_Factory(
        retrofitHelperProvider, uriHelperProvider, rxHelperProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the RetrofitHelper, UriHelper and
   * RxHelper.
   */
  public static StreamAIWManifest newStreamAIWManifest(
      RetrofitHelper retrofitHelper, UriHelper uriHelper, RxHelper rxHelper) {
    return new StreamAIWManifest(retrofitHelper, uriHelper, rxHelper);
  }
}

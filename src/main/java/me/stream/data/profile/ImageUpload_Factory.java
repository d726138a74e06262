/*
 * Creates ImageUpload objects from a Retrofit and an RxHelper. The providers are held in final
 * fields and only read when get() calls provideInstance, which resolves each once and builds a new
 * ImageUpload per request. create() returns a factory around providers, and newImageUpload
 * constructs directly from resolved values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ImageUpload_Factory implements Factory<ImageUpload> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ImageUpload_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ImageUpload get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static ImageUpload provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Each call resolves both providers again, so nothing is reused between calls.
    return new ImageUpload(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ImageUpload_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new ImageUpload_Factory(retrofitProvider, rxHelperProvider);
  }

  public static ImageUpload newImageUpload(Retrofit retrofit, RxHelper rxHelper) {
    return new ImageUpload(retrofit, rxHelper);
  }
}

/*
 * Supplies a Retrofit instance for the dependency graph by passing a RetrofitHelper, taken from
 * its provider, to the module's provideRetrofitNoLogBody method. get() goes through the static
 * provideInstance, which resolves the helper, and then through proxyProvideRetrofitNoLogBody,
 * which rejects a null result. The class holds no built instance, so every get() asks the provider
 * and the module again.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitNoLogBodyFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ApplicationModule_ProvideRetrofitNoLogBodyFactory(
      ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, retrofitHelperProvider);
  }

  public static Retrofit provideInstance(
      ApplicationModule module,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return proxyProvideRetrofitNoLogBody(module, retrofitHelperProvider.get());
  }

  public static ApplicationModule_ProvideRetrofitNoLogBodyFactory create(
      ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ApplicationModule_ProvideRetrofitNoLogBodyFactory(module, retrofitHelperProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
   * returns null.
   */
  public static Retrofit proxyProvideRetrofitNoLogBody(
      ApplicationModule instance, RetrofitHelper retrofitHelper) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitNoLogBody(retrofitHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

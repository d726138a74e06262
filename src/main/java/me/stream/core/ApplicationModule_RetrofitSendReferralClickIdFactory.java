/*
 * Supplies a Retrofit instance from the module's retrofitSendReferralClickId, using a
 * RetrofitHelper taken from its provider. get() delegates to provideInstance, which resolves the
 * helper and passes it to proxyRetrofitSendReferralClickId. The bound type is plain Retrofit, the
 * same as in ApplicationModule_ProvideRetrofitNoLogBodyFactory, so the two differ only in which
 * module method builds the object.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;

import retrofit2.Retrofit;

public final class ApplicationModule_RetrofitSendReferralClickIdFactory
    implements Factory<Retrofit> {
  private final ApplicationModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ApplicationModule_RetrofitSendReferralClickIdFactory(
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
    return proxyRetrofitSendReferralClickId(module, retrofitHelperProvider.get());
  }

  public static ApplicationModule_RetrofitSendReferralClickIdFactory create(
      ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ApplicationModule_RetrofitSendReferralClickIdFactory(
        module, retrofitHelperProvider);
  }

  /**
   * A null from the module method raises a NullPointerException instead of reaching the caller.
   */
  public static Retrofit proxyRetrofitSendReferralClickId(
      ApplicationModule instance, RetrofitHelper retrofitHelper) {
    return Preconditions.checkNotNull(
        instance.retrofitSendReferralClickId(retrofitHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

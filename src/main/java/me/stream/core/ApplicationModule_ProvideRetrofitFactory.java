/*
 * Builds the Retrofit returned by ApplicationModule.provideRetrofit from a RetrofitHelper. Control
 * goes from get to provideInstance, which asks retrofitHelperProvider for the helper, and then to
 * proxyProvideRetrofit, which calls the module and rejects null. Nothing is cached, so every get
 * reaches the module.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ApplicationModule module;
    /**
     * Typed as the RetrofitHelper interface; the instance comes from whatever that provider is
     * bound to.
     */
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public ApplicationModule_ProvideRetrofitFactory(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        this.module = module;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public Retrofit get() {
        return provideInstance(module, retrofitHelperProvider);
    }

    public static Retrofit provideInstance(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return proxyProvideRetrofit(module, retrofitHelperProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitFactory create(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new ApplicationModule_ProvideRetrofitFactory(module, retrofitHelperProvider);
    }

    /**
     * Throws a NullPointerException with the message below if provideRetrofit returns null.
     */
    public static Retrofit proxyProvideRetrofit(
            ApplicationModule instance, RetrofitHelper helper) {
        return Preconditions.checkNotNull(
                instance.provideRetrofit(helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

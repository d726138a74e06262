/*
 * Provides the Retrofit built by ApplicationModule.provideRetrofitNoFollowRedirect from a
 * RetrofitHelper. It shares its input and return type with the other Retrofit factories here, so
 * only the module method it calls sets it apart. A get call fetches the helper, forwards it
 * through the static proxy, and refuses a null result.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitNoFollowRedirectFactory
        implements Factory<Retrofit> {
    private final ApplicationModule module;
    /**
     * Resolved once per get call, inside provideInstance, not when this factory is created.
     */
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public ApplicationModule_ProvideRetrofitNoFollowRedirectFactory(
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
        return proxyProvideRetrofitNoFollowRedirect(module, retrofitHelperProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitNoFollowRedirectFactory create(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new ApplicationModule_ProvideRetrofitNoFollowRedirectFactory(
                module, retrofitHelperProvider);
    }

    /**
     * Throws a NullPointerException with the message below when the module returns null.
     */
    public static Retrofit proxyProvideRetrofitNoFollowRedirect(
            ApplicationModule instance, RetrofitHelper helper) {
        return Preconditions.checkNotNull(
                instance.provideRetrofitNoFollowRedirect(helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies the Retrofit that ApplicationModule.provideRetrofitCookieHack builds from a
 * RetrofitHelper. It takes the same input and returns the same type as the other Retrofit
 * factories in this package, so the module method it calls is all that sets it apart. get resolves
 * the helper, passes it through the static proxy, and null-checks the result.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitCookieHackFactory implements Factory<Retrofit> {

    private final ApplicationModule module;
    /**
     * Fetched once per get call, inside provideInstance, not when the factory is constructed.
     */
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public ApplicationModule_ProvideRetrofitCookieHackFactory(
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
        return proxyProvideRetrofitCookieHack(module, retrofitHelperProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitCookieHackFactory create(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new ApplicationModule_ProvideRetrofitCookieHackFactory(
                module, retrofitHelperProvider);
    }

    /**
     * A null Retrofit throws a NullPointerException with the message below.
     */
    public static Retrofit proxyProvideRetrofitCookieHack(
            ApplicationModule instance, RetrofitHelper helper) {
        return Preconditions.checkNotNull(
                instance.provideRetrofitCookieHack(helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

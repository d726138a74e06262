/*
 * Binds the RetrofitHelper interface, which the Retrofit and service factories in this package
 * take through their providers, by passing a RetrofitHelperImpl through
 * ApplicationModule.provideRetrofitHelper. get resolves the impl through implProvider, hands it to
 * the static proxy, and null-checks the module's result.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;
import me.stream.api.RetrofitHelperImpl;

public final class ApplicationModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
    private final ApplicationModule module;
    /**
     * Called on every get, so reuse of a single impl depends on how this provider is scoped.
     */
    private final Provider<RetrofitHelperImpl> implProvider;

    public ApplicationModule_ProvideRetrofitHelperFactory(
            ApplicationModule module, Provider<RetrofitHelperImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public RetrofitHelper get() {
        return provideInstance(module, implProvider);
    }

    public static RetrofitHelper provideInstance(
            ApplicationModule module, Provider<RetrofitHelperImpl> implProvider) {
        return proxyProvideRetrofitHelper(module, implProvider.get());
    }

    public static ApplicationModule_ProvideRetrofitHelperFactory create(
            ApplicationModule module, Provider<RetrofitHelperImpl> implProvider) {
        return new ApplicationModule_ProvideRetrofitHelperFactory(module, implProvider);
    }

    /**
     * A null RetrofitHelper throws a NullPointerException with the message below.
     */
    public static RetrofitHelper proxyProvideRetrofitHelper(
            ApplicationModule instance, RetrofitHelperImpl impl) {
        return Preconditions.checkNotNull(
                instance.provideRetrofitHelper(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

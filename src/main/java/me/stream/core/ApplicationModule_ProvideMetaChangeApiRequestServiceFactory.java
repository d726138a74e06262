/*
 * Produces the MetaChangeApiRequest.Service that ApplicationModule derives from a RetrofitHelper.
 * The RetrofitHelper is fetched from its Provider inside provideInstance, so that dependency is
 * resolved only when a Service is requested, and is then handed to the module through
 * proxyProvideMetaChangeApiRequestService.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.api.RetrofitHelper;
import me.stream.broadcast.MetaChangeApiRequest;

public final class ApplicationModule_ProvideMetaChangeApiRequestServiceFactory
        implements Factory<MetaChangeApiRequest.Service> {
    private final ApplicationModule module;
    /**
     * Same RetrofitHelper provider type that the Retrofit factories in this package take; this
     * factory calls it once per get.
     */
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public ApplicationModule_ProvideMetaChangeApiRequestServiceFactory(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        this.module = module;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public MetaChangeApiRequest.Service get() {
        return provideInstance(module, retrofitHelperProvider);
    }

    public static MetaChangeApiRequest.Service provideInstance(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return proxyProvideMetaChangeApiRequestService(module, retrofitHelperProvider.get());
    }

    public static ApplicationModule_ProvideMetaChangeApiRequestServiceFactory create(
            ApplicationModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new ApplicationModule_ProvideMetaChangeApiRequestServiceFactory(
                module, retrofitHelperProvider);
    }

    /**
     * Guards the non-nullable binding: a null Service throws a NullPointerException with the
     * message below.
     */
    public static MetaChangeApiRequest.Service proxyProvideMetaChangeApiRequestService(
            ApplicationModule instance, RetrofitHelper helper) {
        return Preconditions.checkNotNull(
                instance.provideMetaChangeApiRequestService(helper),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

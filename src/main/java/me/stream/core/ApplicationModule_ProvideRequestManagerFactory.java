/*
 * Produces a Glide RequestManager for a Context by delegating to
 * ApplicationModule.provideRequestManager. get calls provideInstance, which fetches the Context
 * from its Provider and forwards it to proxyProvideRequestManager, where the module builds the
 * manager and a null is refused.
 */
package me.stream.core;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRequestManagerFactory
        implements Factory<RequestManager> {
    private final ApplicationModule module;
    /**
     * Read on each get call, so the RequestManager is built from whatever Context the provider
     * supplies at that moment.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideRequestManagerFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RequestManager get() {
        return provideInstance(module, contextProvider);
    }

    public static RequestManager provideInstance(
            ApplicationModule module, Provider<Context> contextProvider) {
        return proxyProvideRequestManager(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideRequestManagerFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideRequestManagerFactory(module, contextProvider);
    }

    /**
     * Throws a NullPointerException with the message below when provideRequestManager returns
     * null.
     */
    public static RequestManager proxyProvideRequestManager(
            ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideRequestManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Creates a ReactiveBilling instance from a Context via ApplicationModule.provideReactiveBilling.
 * The Context comes from contextProvider when get runs and is handed to the static proxy, and the
 * module's result is null-checked before it is returned.
 */
package me.stream.core;

import android.content.Context;

import com.github.lukaspili.reactivebilling.ReactiveBilling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReactiveBillingFactory
        implements Factory<ReactiveBilling> {
    private final ApplicationModule module;
    /**
     * Resolved inside provideInstance, once per get call, rather than when the factory is created.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideReactiveBillingFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ReactiveBilling get() {
        return provideInstance(module, contextProvider);
    }

    public static ReactiveBilling provideInstance(
            ApplicationModule module, Provider<Context> contextProvider) {
        return proxyProvideReactiveBilling(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideReactiveBillingFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideReactiveBillingFactory(module, contextProvider);
    }

    /**
     * Usable directly with an explicit Context; a null ReactiveBilling from the module throws a
     * NullPointerException with the message below.
     */
    public static ReactiveBilling proxyProvideReactiveBilling(
            ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideReactiveBilling(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Exposes the Handler returned by ApplicationModule.provideMainThreadHandler as a Dagger Factory.
 * Nothing is cached here, so every get call passes through provideInstance and
 * proxyProvideMainThreadHandler back to the module.
 */
package me.stream.core;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMainThreadHandlerFactory implements Factory<Handler> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideMainThreadHandlerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        return provideInstance(module);
    }

    public static Handler provideInstance(ApplicationModule module) {
        return proxyProvideMainThreadHandler(module);
    }

    public static ApplicationModule_ProvideMainThreadHandlerFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvideMainThreadHandlerFactory(module);
    }

    /**
     * A null Handler from the module becomes a NullPointerException with the message below.
     */
    public static Handler proxyProvideMainThreadHandler(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideMainThreadHandler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

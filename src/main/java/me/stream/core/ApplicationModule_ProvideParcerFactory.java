/*
 * Wraps ApplicationModule.provideParcer so Dagger can build a GsonParceler from a Gson instance.
 * Control runs from get to provideInstance, which fetches Gson from gsonProvider, and then to
 * proxyProvideParcer, which calls the module and refuses a null return.
 */
package me.stream.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.GsonParceler;

public final class ApplicationModule_ProvideParcerFactory implements Factory<GsonParceler> {
    private final ApplicationModule module;
    /**
     * Queried on every get call; this class adds no caching of its own.
     */
    private final Provider<Gson> gsonProvider;

    public ApplicationModule_ProvideParcerFactory(ApplicationModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonParceler get() {
        return provideInstance(module, gsonProvider);
    }

    public static GsonParceler provideInstance(ApplicationModule module, Provider<Gson> gsonProvider) {
        return proxyProvideParcer(module, gsonProvider.get());
    }

    public static ApplicationModule_ProvideParcerFactory create(
            ApplicationModule module, Provider<Gson> gsonProvider) {
        return new ApplicationModule_ProvideParcerFactory(module, gsonProvider);
    }

    /**
     * Throws a NullPointerException with the message below if provideParcer returns null.
     */
    public static GsonParceler proxyProvideParcer(ApplicationModule instance, Gson gson) {
        return Preconditions.checkNotNull(
                instance.provideParcer(gson),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

package me.stream.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Gson. The component wraps this factory in DoubleCheck, so the Gson with
 * its type adapters is built once.
 */
public final class ApplicationModule_ProvideGsonFactory implements Factory<Gson> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideGsonFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideInstance(module);
    }

    public static Gson provideInstance(ApplicationModule module) {
        return proxyProvideGson(module);
    }

    public static ApplicationModule_ProvideGsonFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideGsonFactory(module);
    }

    public static Gson proxyProvideGson(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideGson(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

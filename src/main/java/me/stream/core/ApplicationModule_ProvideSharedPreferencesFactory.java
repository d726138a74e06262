/*
 * Passes ApplicationModule.provideSharedPreferences through a null check. get(), provideInstance
 * and proxyProvideSharedPreferences form one chain, and create is the static way to build the
 * factory around a module.
 */
package me.stream.core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the default SharedPreferences. No instance is held, so each get() asks the module
 * again; the platform returns the same object each time.
 */
public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module);
    }

    public static SharedPreferences provideInstance(ApplicationModule module) {
        return proxyProvideSharedPreferences(module);
    }

    public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideSharedPreferencesFactory(module);
    }

    public static SharedPreferences proxyProvideSharedPreferences(ApplicationModule instance) {
        // A null from the module ends in a NullPointerException carrying this message, rather than
        // a null reaching the code that injects SharedPreferences.
        return Preconditions.checkNotNull(
                instance.provideSharedPreferences(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

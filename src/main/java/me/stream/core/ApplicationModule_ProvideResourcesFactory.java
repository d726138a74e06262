/*
 * Exposes the Android Resources from ApplicationModule.provideResources through Dagger's Factory
 * interface. Each get runs provideInstance and proxyProvideResources, asking the module again
 * every time.
 */
package me.stream.core;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideResourcesFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Resources get() {
        return provideInstance(module);
    }

    public static Resources provideInstance(ApplicationModule module) {
        return proxyProvideResources(module);
    }

    public static ApplicationModule_ProvideResourcesFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideResourcesFactory(module);
    }

    /**
     * Null Resources from the module throw a NullPointerException with the message below.
     */
    public static Resources proxyProvideResources(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideResources(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Exposes ApplicationModule.providePlayerFactory as a Dagger Factory of PlayerFactory, with no
 * injected inputs. Each get call runs the module method anew through provideInstance and
 * proxyProvidePlayerFactory, so any sharing of one instance is the module's concern.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.player.PlayerFactory;

public final class ApplicationModule_ProvidePlayerFactoryFactory implements Factory<PlayerFactory> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidePlayerFactoryFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public PlayerFactory get() {
        return provideInstance(module);
    }

    public static PlayerFactory provideInstance(ApplicationModule module) {
        return proxyProvidePlayerFactory(module);
    }

    public static ApplicationModule_ProvidePlayerFactoryFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvidePlayerFactoryFactory(module);
    }

    /**
     * Rejects a null PlayerFactory with a NullPointerException that carries the message below.
     */
    public static PlayerFactory proxyProvidePlayerFactory(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.providePlayerFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Binds the PlayerManager interface for Dagger by passing a PlayerManagerImpl through
 * ApplicationModule.providePlayerManager. get defers to provideInstance, which pulls the impl from
 * implProvider, and then to the static proxy, which calls the module and null-checks the result.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.player.PlayerManager;
import me.stream.player.PlayerManagerImpl;

public final class ApplicationModule_ProvidePlayerManagerFactory implements Factory<PlayerManager> {
    private final ApplicationModule module;
    /**
     * Its get is called on every request here, so whether one PlayerManagerImpl is reused depends
     * on how that provider is scoped.
     */
    private final Provider<PlayerManagerImpl> implProvider;

    public ApplicationModule_ProvidePlayerManagerFactory(
            ApplicationModule module, Provider<PlayerManagerImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public PlayerManager get() {
        return provideInstance(module, implProvider);
    }

    public static PlayerManager provideInstance(
            ApplicationModule module, Provider<PlayerManagerImpl> implProvider) {
        return proxyProvidePlayerManager(module, implProvider.get());
    }

    public static ApplicationModule_ProvidePlayerManagerFactory create(
            ApplicationModule module, Provider<PlayerManagerImpl> implProvider) {
        return new ApplicationModule_ProvidePlayerManagerFactory(module, implProvider);
    }

    /**
     * Throws a NullPointerException with the message below if the module returns null.
     */
    public static PlayerManager proxyProvidePlayerManager(
            ApplicationModule instance, PlayerManagerImpl impl) {
        return Preconditions.checkNotNull(
                instance.providePlayerManager(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies a GlideBitmapDrawableFactory to Dagger by having ApplicationModule turn a
 * GlideBitmapDrawableFactoryImpl into the interface type. A call to get goes to provideInstance,
 * which pulls an impl from implProvider, and then to proxyProvideGlideBitmapDrawableFactory, which
 * invokes the module method and rejects a null result.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.model.GlideBitmapDrawableFactory;
import me.stream.model.GlideBitmapDrawableFactoryImpl;

public final class ApplicationModule_ProvideGlideBitmapDrawableFactoryFactory
        implements Factory<GlideBitmapDrawableFactory> {
    private final ApplicationModule module;
    /**
     * This provider is asked once per get call, so whether a shared or a new impl comes back
     * depends on how the provider was bound.
     */
    private final Provider<GlideBitmapDrawableFactoryImpl> implProvider;

    public ApplicationModule_ProvideGlideBitmapDrawableFactoryFactory(
            ApplicationModule module, Provider<GlideBitmapDrawableFactoryImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public GlideBitmapDrawableFactory get() {
        return provideInstance(module, implProvider);
    }

    public static GlideBitmapDrawableFactory provideInstance(
            ApplicationModule module, Provider<GlideBitmapDrawableFactoryImpl> implProvider) {
        return proxyProvideGlideBitmapDrawableFactory(module, implProvider.get());
    }

    public static ApplicationModule_ProvideGlideBitmapDrawableFactoryFactory create(
            ApplicationModule module, Provider<GlideBitmapDrawableFactoryImpl> implProvider) {
        return new ApplicationModule_ProvideGlideBitmapDrawableFactoryFactory(
                module, implProvider);
    }

    /**
     * Static, so a caller that already holds a module and an impl can skip the Provider; a null
     * from provideGlideBitmapDrawableFactory throws a NullPointerException with the message below
     * instead of reaching an injection site.
     */
    public static GlideBitmapDrawableFactory proxyProvideGlideBitmapDrawableFactory(
            ApplicationModule instance, GlideBitmapDrawableFactoryImpl impl) {
        return Preconditions.checkNotNull(
                instance.provideGlideBitmapDrawableFactory(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Offers the list of int arrays from ApplicationModule.provideResolutions as a Dagger binding. The
 * module method is called on every get, and the list is returned as the module built it, with no
 * copy made here.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ApplicationModule_ProvideResolutionsFactory implements Factory<List<int[]>> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideResolutionsFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public List<int[]> get() {
        return provideInstance(module);
    }

    public static List<int[]> provideInstance(ApplicationModule module) {
        return proxyProvideResolutions(module);
    }

    public static ApplicationModule_ProvideResolutionsFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvideResolutionsFactory(module);
    }

    /**
     * A null list throws a NullPointerException with the message below; an empty list passes
     * through unchanged.
     */
    public static List<int[]> proxyProvideResolutions(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideResolutions(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Hands out the rx Scheduler from ApplicationModule.provideIbsScheduler through Dagger's Factory
 * interface. The factory keeps no cache, so each get call runs the module method again, and any
 * reuse of a single Scheduler is up to the module.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ApplicationModule_ProvideIbsSchedulerFactory implements Factory<Scheduler> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideIbsSchedulerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return provideInstance(module);
    }

    public static Scheduler provideInstance(ApplicationModule module) {
        return proxyProvideIbsScheduler(module);
    }

    public static ApplicationModule_ProvideIbsSchedulerFactory create(
            ApplicationModule module) {
        return new ApplicationModule_ProvideIbsSchedulerFactory(module);
    }

    /**
     * A null from the module fails here with a NullPointerException rather than reaching an
     * injection site.
     */
    public static Scheduler proxyProvideIbsScheduler(ApplicationModule instance) {
        return Preconditions.checkNotNull(
                instance.provideIbsScheduler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

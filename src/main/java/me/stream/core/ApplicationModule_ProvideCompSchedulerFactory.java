/*
 * Returns the rx Scheduler from ApplicationModule.provideCompScheduler, going from get to
 * provideInstance to proxyProvideCompScheduler, and stores no Scheduler between calls.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ApplicationModule_ProvideCompSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCompSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ApplicationModule module) {
    return proxyProvideCompScheduler(module);
  }

  public static ApplicationModule_ProvideCompSchedulerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCompSchedulerFactory(module);
  }

  public static Scheduler proxyProvideCompScheduler(ApplicationModule instance) {
    // checkNotNull throws a NullPointerException with this message when provideCompScheduler
    // returns null, so get never returns null.
    return Preconditions.checkNotNull(instance.provideCompScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

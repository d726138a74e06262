/*
 * Returns the LogStore from ApplicationModule.logStore, with get delegating through
 * provideInstance to proxyLogStore and nothing stored between calls.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.log.LogStore;

public final class ApplicationModule_LogStoreFactory implements Factory<LogStore> {
  private final ApplicationModule module;

  public ApplicationModule_LogStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LogStore get() {
    return provideInstance(module);
  }

  public static LogStore provideInstance(ApplicationModule module) {
    return proxyLogStore(module);
  }

  public static ApplicationModule_LogStoreFactory create(ApplicationModule module) {
    return new ApplicationModule_LogStoreFactory(module);
  }

  public static LogStore proxyLogStore(ApplicationModule instance) {
    // checkNotNull throws a NullPointerException carrying this message if logStore returns null.
    return Preconditions.checkNotNull(instance.logStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

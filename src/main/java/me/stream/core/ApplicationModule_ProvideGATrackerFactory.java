/*
 * Produces the GATracker that ApplicationModule.provideGATracker builds from a Context taken from
 * the held provider. get goes to provideInstance, which resolves the Context, and then to
 * proxyProvideGATracker, which calls the module. Nothing is cached, so each get resolves a Context
 * and calls the module again.
 */
package me.stream.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.GATracker;

public final class ApplicationModule_ProvideGATrackerFactory implements Factory<GATracker> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGATrackerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GATracker get() {
    return provideInstance(module, contextProvider);
  }

  public static GATracker provideInstance(ApplicationModule module,
      Provider<Context> contextProvider) {
    return proxyProvideGATracker(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideGATrackerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGATrackerFactory(module, contextProvider);
  }

  public static GATracker proxyProvideGATracker(ApplicationModule instance, Context context) {
    // A null tracker from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideGATracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

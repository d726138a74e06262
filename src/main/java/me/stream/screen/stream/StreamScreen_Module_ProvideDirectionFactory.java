/*
 * Supplies the Flow.Direction for the stream screen by calling StreamScreen.Module's
 * provideDirection. It needs no other dependencies, so the factory holds only the module.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import flow.Flow;

public final class StreamScreen_Module_ProvideDirectionFactory implements Factory<Flow.Direction> {
  private final StreamScreen.Module module;

  public StreamScreen_Module_ProvideDirectionFactory(StreamScreen.Module module) {
    this.module = module;
  }

  @Override
  public Flow.Direction get() {
    // Each get() asks the module again, and nothing is cached in this factory.
    return provideInstance(module);
  }

  public static Flow.Direction provideInstance(StreamScreen.Module module) {
    return proxyProvideDirection(module);
  }

  public static StreamScreen_Module_ProvideDirectionFactory create(StreamScreen.Module module) {
    return new StreamScreen_Module_ProvideDirectionFactory(module);
  }

  public static Flow.Direction proxyProvideDirection(StreamScreen.Module instance) {
    // A null direction fails here with NullPointerException and this message, rather than later in
    // a caller.
    return Preconditions.checkNotNull(instance.provideDirection(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

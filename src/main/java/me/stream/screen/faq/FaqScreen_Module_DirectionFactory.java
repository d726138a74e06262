/*
 * Serves the Flow.Direction that FaqScreen.Module provides by calling the module's direction()
 * method on every get(). get, provideInstance and proxyDirection each pass the call on to the next
 * and end in that module call. The module instance is held for the factory's whole life.
 */
package me.stream.screen.faq;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import flow.Flow;

public final class FaqScreen_Module_DirectionFactory implements Factory<Flow.Direction> {
  private final FaqScreen.Module module;

  public FaqScreen_Module_DirectionFactory(FaqScreen.Module module) {
  this.module = module;
}

  @Override 
  public Flow.Direction get() {
    return provideInstance(module);
  }

  public static Flow.Direction provideInstance(FaqScreen.Module module) {
    return proxyDirection(module);
  }

  public static FaqScreen_Module_DirectionFactory create(
      FaqScreen.Module module) {  
    return new FaqScreen_Module_DirectionFactory(module);
  }

  /** Proxies {@link FaqScreen.Module#direction()}. */
  public static Flow.Direction proxyDirection(
      FaqScreen.Module instance) {
    // A null direction throws NullPointerException with this message instead of being passed to
    // consumers.
    return Preconditions.checkNotNull(
        instance.direction(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger Factory that supplies the Flow.Direction from a SearchScreen.Module. get, provideInstance
 * and proxyDirection each pass the call one level down to the module's direction method. The last
 * step rejects a null result with a NullPointerException carrying the shown message.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import flow.Flow;

public final class SearchScreen_Module_DirectionFactory implements Factory<Flow.Direction> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_DirectionFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  public Flow.Direction get() {
    return provideInstance(module);
  }

  public static Flow.Direction provideInstance(SearchScreen.Module module) {
    return proxyDirection(module);
  }

  public static SearchScreen_Module_DirectionFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_DirectionFactory(module);
  }

  public static Flow.Direction proxyDirection(SearchScreen.Module instance) {
    return Preconditions.checkNotNull(instance.direction(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

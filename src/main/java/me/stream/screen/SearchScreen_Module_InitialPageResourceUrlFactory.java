/*
 * Dagger Factory that supplies the initial page resource URL string from a SearchScreen.Module.
 * get, provideInstance and proxyInitialPageResourceUrl each delegate one level down to the
 * module's initialPageResourceUrl method. Every step is marked Nullable, and a null result passes
 * through unchecked.
 */
package me.stream.screen;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class SearchScreen_Module_InitialPageResourceUrlFactory implements Factory<String> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_InitialPageResourceUrlFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return provideInstance(module);
  }

  @Nullable
  public static String provideInstance(SearchScreen.Module module) {
    return proxyInitialPageResourceUrl(module);
  }

  public static SearchScreen_Module_InitialPageResourceUrlFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_InitialPageResourceUrlFactory(module);
  }

  @Nullable
  public static String proxyInitialPageResourceUrl(SearchScreen.Module instance) {
    return instance.initialPageResourceUrl();
  }
}

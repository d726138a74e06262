/*
 * Dagger Factory that supplies the initial search term from a SearchScreen.Module. get and
 * provideInstance delegate through proxyInitialSearchTerm to the module's initialSearchTerm
 * method. Each step is marked Nullable, so a null term passes through.
 */
package me.stream.screen;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class SearchScreen_Module_InitialSearchTermFactory implements Factory<String> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_InitialSearchTermFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public String get() {
    return provideInstance(module);
  }

  @Nullable
  public static String provideInstance(SearchScreen.Module module) {
    return proxyInitialSearchTerm(module);
  }

  public static SearchScreen_Module_InitialSearchTermFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_InitialSearchTermFactory(module);
  }

  @Nullable
  public static String proxyInitialSearchTerm(SearchScreen.Module instance) {
    return instance.initialSearchTerm();
  }
}

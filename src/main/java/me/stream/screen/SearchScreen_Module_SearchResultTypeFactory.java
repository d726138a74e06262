/*
 * Dagger Factory that supplies a SearchResultType from a SearchScreen.Module. get and
 * provideInstance delegate through proxySearchResultType to the module's searchResultType method.
 * Every step is marked Nullable and none checks the value, so a null type reaches the caller.
 */
package me.stream.screen;

import dagger.internal.Factory;

import me.stream.data.search.SearchResultType;

import org.jetbrains.annotations.Nullable;

public final class SearchScreen_Module_SearchResultTypeFactory implements Factory<SearchResultType> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_SearchResultTypeFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public SearchResultType get() {
    return provideInstance(module);
  }

  @Nullable
  public static SearchResultType provideInstance(SearchScreen.Module module) {
    return proxySearchResultType(module);
  }

  public static SearchScreen_Module_SearchResultTypeFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_SearchResultTypeFactory(module);
  }

  @Nullable
  public static SearchResultType proxySearchResultType(SearchScreen.Module instance) {
    return instance.searchResultType();
  }
}

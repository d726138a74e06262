/*
 * Dagger Factory that supplies a LinkItem from a SearchScreen.Module. get and provideInstance
 * delegate through proxyLinkItem to the module's linkItem method. A null result is allowed at
 * every step, since each is marked Nullable.
 */
package me.stream.screen;

import dagger.internal.Factory;

import me.stream.uidata.search.LinkItem;

import org.jetbrains.annotations.Nullable;

public final class SearchScreen_Module_LinkItemFactory implements Factory<LinkItem> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_LinkItemFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public LinkItem get() {
    return provideInstance(module);
  }

  @Nullable
  public static LinkItem provideInstance(SearchScreen.Module module) {
    return proxyLinkItem(module);
  }

  public static SearchScreen_Module_LinkItemFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_LinkItemFactory(module);
  }

  @Nullable
  public static LinkItem proxyLinkItem(SearchScreen.Module instance) {
    return instance.linkItem();
  }
}

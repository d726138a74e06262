/*
 * Dagger Factory that supplies a search Topic from a SearchScreen.Module. get and provideInstance
 * delegate through proxySearchTopic to the module's searchTopic method. A null Topic passes
 * through, since every step is marked Nullable.
 */
package me.stream.screen;

import dagger.internal.Factory;

import me.stream.data.search.Topic;

import org.jetbrains.annotations.Nullable;

public final class SearchScreen_Module_SearchTopicFactory implements Factory<Topic> {
  private final SearchScreen.Module module;

  public SearchScreen_Module_SearchTopicFactory(SearchScreen.Module module) {
    this.module = module;
  }

  @Override
  @Nullable
  public Topic get() {
    return provideInstance(module);
  }

  @Nullable
  public static Topic provideInstance(SearchScreen.Module module) {
    return proxySearchTopic(module);
  }

  public static SearchScreen_Module_SearchTopicFactory create(SearchScreen.Module module) {
    return new SearchScreen_Module_SearchTopicFactory(module);
  }

  @Nullable
  public static Topic proxySearchTopic(SearchScreen.Module instance) {
    return instance.searchTopic();
  }
}

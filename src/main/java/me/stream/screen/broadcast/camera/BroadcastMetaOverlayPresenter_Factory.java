/*
 * Builds BroadcastMetaOverlayPresenter instances for Dagger from a TagComplete and a Topics
 * dependency. get() passes both providers to provideInstance, which resolves them in that order
 * and calls the constructor. newBroadcastMetaOverlayPresenter does the same with values that are
 * already resolved.
 */
package me.stream.screen.broadcast.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.TagComplete;
import me.stream.data.search.Topics;

public final class BroadcastMetaOverlayPresenter_Factory implements Factory<BroadcastMetaOverlayPresenter> {
  private final Provider<TagComplete> tagCompleteProvider;

  private final Provider<Topics> topicsProvider;

  public BroadcastMetaOverlayPresenter_Factory(Provider<TagComplete> tagCompleteProvider,
      Provider<Topics> topicsProvider) {
    this.tagCompleteProvider = tagCompleteProvider;
    this.topicsProvider = topicsProvider;
  }

  @Override
  public BroadcastMetaOverlayPresenter get() {
    return provideInstance(tagCompleteProvider, topicsProvider);
  }

  public static BroadcastMetaOverlayPresenter provideInstance(
      Provider<TagComplete> tagCompleteProvider, Provider<Topics> topicsProvider) {
    // Uses new on every call, so each get() returns a distinct presenter, even when the providers
    // hand back shared instances.
    return new BroadcastMetaOverlayPresenter(tagCompleteProvider.get(), topicsProvider.get());
  }

  public static BroadcastMetaOverlayPresenter_Factory create(
      Provider<TagComplete> tagCompleteProvider, Provider<Topics> topicsProvider) {
    return new BroadcastMetaOverlayPresenter_Factory(tagCompleteProvider, topicsProvider);
  }

  public static BroadcastMetaOverlayPresenter newBroadcastMetaOverlayPresenter(TagComplete tagComplete,
      Topics topics) {
    return new BroadcastMetaOverlayPresenter(tagComplete, topics);
  }
}

/*
 * Creates PlayableObservableProvider objects from a Channel, a MasterPlaylist and a
 * StreamAIWManifest. get() and provideInstance resolve the three providers on every call and pass
 * the results to the constructor. create() builds the factory from providers, and
 * newPlayableObservableProvider takes values that are already resolved.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.model.stream.StreamAIWManifest;
import me.stream.player2.MasterPlaylist;
import me.stream.uidata.channel.Channel;

public final class PlayableObservableProvider_Factory implements Factory<PlayableObservableProvider> {
  private final Provider<Channel> channelProvider;

  private final Provider<MasterPlaylist> masterPlaylistProvider;

  private final Provider<StreamAIWManifest> streamAIWManifestProvider;

  public PlayableObservableProvider_Factory(Provider<Channel> channelProvider,
      Provider<MasterPlaylist> masterPlaylistProvider,
      Provider<StreamAIWManifest> streamAIWManifestProvider) {
    this.channelProvider = channelProvider;
    this.masterPlaylistProvider = masterPlaylistProvider;
    this.streamAIWManifestProvider = streamAIWManifestProvider;
  }

  @Override
  public PlayableObservableProvider get() {
    // Each call builds a fresh instance, because this factory memoizes nothing.
    return provideInstance(channelProvider, masterPlaylistProvider, streamAIWManifestProvider);
  }

  public static PlayableObservableProvider provideInstance(Provider<Channel> channelProvider,
      Provider<MasterPlaylist> masterPlaylistProvider,
      Provider<StreamAIWManifest> streamAIWManifestProvider) {
    // The arguments go in as channel, playlist, then manifest, matching the constructor
    // parameters. A provider that throws stops the lookups after it.
    return new PlayableObservableProvider(channelProvider.get(), masterPlaylistProvider.get(), streamAIWManifestProvider.get());
  }

  public static PlayableObservableProvider_Factory create(Provider<Channel> channelProvider,
      Provider<MasterPlaylist> masterPlaylistProvider,
      Provider<StreamAIWManifest> streamAIWManifestProvider) {
    return new PlayableObservableProvider_Factory(channelProvider, masterPlaylistProvider, streamAIWManifestProvider);
  }

  public static PlayableObservableProvider newPlayableObservableProvider(Channel channel,
      MasterPlaylist masterPlaylist, StreamAIWManifest streamAIWManifest) {
    return new PlayableObservableProvider(channel, masterPlaylist, streamAIWManifest);
  }
}

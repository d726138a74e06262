/*
 * Builds Channel objects from six dependencies, each obtained from its own Provider. get()
 * forwards the stored providers to the static provideInstance, which calls get() on each one and
 * passes the results to the Channel constructor. create() wraps providers in a new factory, and
 * newChannel skips providers entirely when the caller already holds all six objects.
 */
package me.stream.uidata.channel;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;
import me.stream.data.profile.Panels;
import me.stream.data.profile.StreamStartTime;
import me.stream.data.search.Archives;
import me.stream.data.search.Search;
import me.stream.data.search.internal.StreamApiRequest;

public final class Channel_Factory implements Factory<Channel> {
  private final Provider<StreamApiRequest> streamApiRequestProvider;

  private final Provider<Panels> panelsProvider;

  private final Provider<Archives> archivesProvider;

  private final Provider<StreamStartTime> streamStartTimeProvider;

  /**
   * Search in this file is the me.stream.data.search type imported above.
   */
  private final Provider<Search> searchProvider;

  private final Provider<FollowManager> followManagerProvider;

  public Channel_Factory(Provider<StreamApiRequest> streamApiRequestProvider,
      Provider<Panels> panelsProvider, Provider<Archives> archivesProvider,
      Provider<StreamStartTime> streamStartTimeProvider, Provider<Search> searchProvider,
      Provider<FollowManager> followManagerProvider) {
    this.streamApiRequestProvider = streamApiRequestProvider;
    this.panelsProvider = panelsProvider;
    this.archivesProvider = archivesProvider;
    this.streamStartTimeProvider = streamStartTimeProvider;
    this.searchProvider = searchProvider;
    this.followManagerProvider = followManagerProvider;
  }

  /**
   * Each call constructs a new Channel. Whether the six dependencies are fresh or shared depends
   * only on what the providers return.
   */
  @Override
  public Channel get() {
    return provideInstance(
        streamApiRequestProvider,
        panelsProvider,
        archivesProvider,
        streamStartTimeProvider,
        searchProvider,
        followManagerProvider);
  }

  public static Channel provideInstance(
      Provider<StreamApiRequest> streamApiRequestProvider, Provider<Panels> panelsProvider,
      Provider<Archives> archivesProvider, Provider<StreamStartTime> streamStartTimeProvider,
      Provider<Search> searchProvider, Provider<FollowManager> followManagerProvider) {
    // Java evaluates arguments left to right, so the providers are queried in constructor order,
    // from streamApiRequest to followManager. If one throws, the later providers are not queried
    // and no Channel is made.
    return new Channel(
        streamApiRequestProvider.get(),
        panelsProvider.get(),
        archivesProvider.get(),
        streamStartTimeProvider.get(),
        searchProvider.get(),
        followManagerProvider.get());
  }

  public static Channel_Factory create(Provider<StreamApiRequest> streamApiRequestProvider,
      Provider<Panels> panelsProvider, Provider<Archives> archivesProvider,
      Provider<StreamStartTime> streamStartTimeProvider, Provider<Search> searchProvider,
      Provider<FollowManager> followManagerProvider) {
    return new Channel_Factory(
        streamApiRequestProvider,
        panelsProvider,
        archivesProvider,
        streamStartTimeProvider,
        searchProvider,
        followManagerProvider);
  }

  /**
   * Performs the same construction as provideInstance, but with values the caller already has, so
   * nothing is looked up.
   */
  public static Channel newChannel(StreamApiRequest streamApiRequest, Panels panels,
      Archives archives, StreamStartTime streamStartTime, Search search,
      FollowManager followManager) {
    return new Channel(
        streamApiRequest, panels, archives, streamStartTime, search, followManager);
  }
}

/*
 * Supplies StreamMonitor instances to Dagger from a StreamApiRequest provider and a FollowManager
 * provider. Unlike the other factories here, it passes in no Retrofit or RxHelper, so the monitor
 * receives a ready request object instead. get() resolves both providers through provideInstance
 * and builds a new StreamMonitor each time. create() wires the factory, and newStreamMonitor()
 * takes resolved values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;
import me.stream.data.search.internal.StreamApiRequest;

public final class StreamMonitor_Factory implements Factory<StreamMonitor> {
  private final Provider<StreamApiRequest> streamApiRequestProvider;

  private final Provider<FollowManager> followManagerProvider;

  public StreamMonitor_Factory(
      Provider<StreamApiRequest> streamApiRequestProvider,
      Provider<FollowManager> followManagerProvider) {
    this.streamApiRequestProvider = streamApiRequestProvider;
    this.followManagerProvider = followManagerProvider;
  }

  @Override
  public StreamMonitor get() {
    return provideInstance(streamApiRequestProvider, followManagerProvider);
  }

  public static StreamMonitor provideInstance(
      Provider<StreamApiRequest> streamApiRequestProvider,
      Provider<FollowManager> followManagerProvider) {
    // StreamApiRequest is resolved before FollowManager, and both providers are asked again on
    // each call.
    return new StreamMonitor(streamApiRequestProvider.get(), followManagerProvider.get());
  }

  public static StreamMonitor_Factory create(
      Provider<StreamApiRequest> streamApiRequestProvider,
      Provider<FollowManager> followManagerProvider) {
    return new StreamMonitor_Factory(streamApiRequestProvider, followManagerProvider);
  }

  public static StreamMonitor newStreamMonitor(
      StreamApiRequest streamApiRequest, FollowManager followManager) {
    return new StreamMonitor(streamApiRequest, followManager);
  }
}

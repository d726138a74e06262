/*
 * Supplies FollowManagerImpl objects built around a Follow from the same package, taken from a
 * single provider. get() goes through provideInstance, which reads the provider once per call and
 * constructs a new FollowManagerImpl. create() wraps the provider without reading it, and
 * newFollowManagerImpl takes a Follow directly.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowManagerImpl_Factory implements Factory<FollowManagerImpl> {
  private final Provider<Follow> followProvider;

  public FollowManagerImpl_Factory(Provider<Follow> followProvider) {
    this.followProvider = followProvider;
  }

  @Override
  public FollowManagerImpl get() {
    return provideInstance(followProvider);
  }

  public static FollowManagerImpl provideInstance(Provider<Follow> followProvider) {
    return new FollowManagerImpl(followProvider.get());
  }

  public static FollowManagerImpl_Factory create(Provider<Follow> followProvider) {
    return new FollowManagerImpl_Factory(followProvider);
  }

  public static FollowManagerImpl newFollowManagerImpl(Follow follow) {
    return new FollowManagerImpl(follow);
  }
}

/*
 * Creates UserPresenter objects from a FollowManager. get() reads the manager from the stored
 * provider and calls the constructor, with no caching here, so each get() yields a new presenter.
 */
package me.stream.view.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<FollowManager> followManagerProvider;

  public UserPresenter_Factory(Provider<FollowManager> followManagerProvider) {
    this.followManagerProvider = followManagerProvider;
  }

  @Override
  public UserPresenter get() {
    return provideInstance(followManagerProvider);
  }

  /**
   * Static form of get() for callers that hold their own provider; queries it exactly once.
   */
  public static UserPresenter provideInstance(Provider<FollowManager> followManagerProvider) {
    return new UserPresenter(followManagerProvider.get());
  }

  public static UserPresenter_Factory create(Provider<FollowManager> followManagerProvider) {
    return new UserPresenter_Factory(followManagerProvider);
  }

  /**
   * Bypasses providers entirely when a FollowManager is already at hand.
   */
  public static UserPresenter newUserPresenter(FollowManager followManager) {
    return new UserPresenter(followManager);
  }
}

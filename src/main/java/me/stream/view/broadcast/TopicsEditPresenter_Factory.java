/*
 * Supplies TopicsEditPresenter objects: get() reads a Topics from the stored provider and hands it
 * to the presenter's constructor. Nothing is cached here, so each get() call builds a new
 * presenter and asks the provider again.
 */
package me.stream.view.broadcast;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.Topics;

public final class TopicsEditPresenter_Factory implements Factory<TopicsEditPresenter> {
  private final Provider<Topics> topicsProvider;

  public TopicsEditPresenter_Factory(Provider<Topics> topicsProvider) {
    this.topicsProvider = topicsProvider;
  }

  @Override
  public TopicsEditPresenter get() {
    return provideInstance(topicsProvider);
  }

  /**
   * Shared by get() and by callers that hold their own provider; the provider is queried exactly
   * once per call.
   */
  public static TopicsEditPresenter provideInstance(Provider<Topics> topicsProvider) {
    return new TopicsEditPresenter(topicsProvider.get());
  }

  public static TopicsEditPresenter_Factory create(Provider<Topics> topicsProvider) {
    return new TopicsEditPresenter_Factory(topicsProvider);
  }

  /**
   * Skips the provider for callers that already hold a Topics value and just want the constructor
   * call.
   */
  public static TopicsEditPresenter newTopicsEditPresenter(Topics topics) {
    return new TopicsEditPresenter(topics);
  }
}

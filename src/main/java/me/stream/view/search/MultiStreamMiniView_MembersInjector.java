/*
 * Gives a MultiStreamMiniView its requestManager field, drawn from the stored provider. No
 * theme-helper setter is invoked here, unlike the themed search views.
 */
package me.stream.view.search;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiStreamMiniView_MembersInjector
    implements MembersInjector<MultiStreamMiniView> {
  private final Provider<RequestManager> requestManagerProvider;

  public MultiStreamMiniView_MembersInjector(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<MultiStreamMiniView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new MultiStreamMiniView_MembersInjector(requestManagerProvider);
  }

  /**
   * Single provider lookup per call; calling again overwrites the field.
   */
  @Override
  public void injectMembers(MultiStreamMiniView instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Writes the field directly, so requestManager must be at least package-visible in the view.
   */
  public static void injectRequestManager(MultiStreamMiniView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

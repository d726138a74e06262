/*
 * Sets the requestManager field of an IndividualStreamMiniView. The value comes from a
 * RequestManager provider, and the view takes no theme helper from this injector.
 */
package me.stream.view.search;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndividualStreamMiniView_MembersInjector
    implements MembersInjector<IndividualStreamMiniView> {
  private final Provider<RequestManager> requestManagerProvider;

  public IndividualStreamMiniView_MembersInjector(
      Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<IndividualStreamMiniView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new IndividualStreamMiniView_MembersInjector(requestManagerProvider);
  }

  /**
   * Asks the provider once per call, so reinjecting a view may swap in a different RequestManager.
   */
  @Override
  public void injectMembers(IndividualStreamMiniView instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Static setter that works without a provider, for callers holding their own RequestManager.
   */
  public static void injectRequestManager(IndividualStreamMiniView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

/*
 * Gives an OfflineBannerView its Glide RequestManager. injectMembers resolves the provider once
 * and stores the result through the static injectRequestManager, which can also be called with a
 * ready RequestManager.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineBannerView_MembersInjector implements MembersInjector<OfflineBannerView> {
  private final Provider<RequestManager> requestManagerProvider;

  public OfflineBannerView_MembersInjector(
      Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<OfflineBannerView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new OfflineBannerView_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(OfflineBannerView instance) {
    // The provider is resolved per view, so banners share a RequestManager only if the provider
    // returns the same one.
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(OfflineBannerView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

/*
 * Gives a MultiStreamThumbnailsView its Glide RequestManager. injectMembers takes one from the
 * provider and writes it through the static injectRequestManager, which also accepts a
 * RequestManager the caller already has.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiStreamThumbnailsView_MembersInjector implements MembersInjector<MultiStreamThumbnailsView> {
  private final Provider<RequestManager> requestManagerProvider;

  public MultiStreamThumbnailsView_MembersInjector(
      Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<MultiStreamThumbnailsView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new MultiStreamThumbnailsView_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(MultiStreamThumbnailsView instance) {
    // The field is written after the view exists, so it stays unset until this injection has run.
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(MultiStreamThumbnailsView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

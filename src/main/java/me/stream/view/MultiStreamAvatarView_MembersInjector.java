/*
 * Gives a MultiStreamAvatarView its Glide RequestManager from a provider. Unlike MultiStreamView,
 * there is no theme helper step.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiStreamAvatarView_MembersInjector implements MembersInjector<MultiStreamAvatarView> {
  private final Provider<RequestManager> requestManagerProvider;

  public MultiStreamAvatarView_MembersInjector(Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<MultiStreamAvatarView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new MultiStreamAvatarView_MembersInjector(requestManagerProvider);
  }

  /**
   * Resolves the provider on each call and passes the result to the static setter.
   */
  @Override
  public void injectMembers(MultiStreamAvatarView instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly.
   */
  public static void injectRequestManager(MultiStreamAvatarView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

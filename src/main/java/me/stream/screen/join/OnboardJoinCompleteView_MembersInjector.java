/*
 * Gives an existing OnboardJoinCompleteView its Glide RequestManager after construction, reading
 * the provider once per injectMembers call.
 */
package me.stream.screen.join;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardJoinCompleteView_MembersInjector implements
    MembersInjector<OnboardJoinCompleteView> {
  private final Provider<RequestManager> requestManagerProvider;

  public OnboardJoinCompleteView_MembersInjector(
      Provider<RequestManager> requestManagerProvider) {
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<OnboardJoinCompleteView> create(
      Provider<RequestManager> requestManagerProvider) {
    return new OnboardJoinCompleteView_MembersInjector(requestManagerProvider);
  }

  @Override
  public void injectMembers(OnboardJoinCompleteView instance) {
    injectRequestManager(instance, requestManagerProvider.get());
  }

  public static void injectRequestManager(OnboardJoinCompleteView instance,
      RequestManager requestManager) {
    // Direct field write. The view's requestManager field must not be private for this access to
    // compile, and repeated injection simply replaces the previous value.
    instance.requestManager = requestManager;
  }
}

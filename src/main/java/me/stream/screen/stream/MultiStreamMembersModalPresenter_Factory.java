/*
 * Builds MultiStreamMembersModalPresenter objects from a single Callback provider. get resolves
 * the callback at call time and constructs a new presenter, so every get gives a fresh instance.
 * newMultiStreamMembersModalPresenter does the same from a callback the caller already holds.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.screen.stream.MultiStreamMembersModalPresenter.Callback;

public final class MultiStreamMembersModalPresenter_Factory implements Factory<MultiStreamMembersModalPresenter> {
  private final Provider<Callback> callbackProvider;

  public MultiStreamMembersModalPresenter_Factory(Provider<Callback> callbackProvider) {
    this.callbackProvider = callbackProvider;
  }

  @Override
  public MultiStreamMembersModalPresenter get() {
    return provideInstance(callbackProvider);
  }

  public static MultiStreamMembersModalPresenter provideInstance(
      Provider<Callback> callbackProvider) {
    // The callback is fetched anew for each presenter, so whether presenters share one callback
    // depends on the provider's scope.
    return new MultiStreamMembersModalPresenter(callbackProvider.get());
  }

  public static MultiStreamMembersModalPresenter_Factory create(
      Provider<Callback> callbackProvider) {
    return new MultiStreamMembersModalPresenter_Factory(callbackProvider);
  }

  public static MultiStreamMembersModalPresenter newMultiStreamMembersModalPresenter(
      Callback callback) {
    return new MultiStreamMembersModalPresenter(callback);
  }
}

/*
 * Hands a StreamChatAndInputCoordinatorLayout its Callback. injectMembers resolves the callback
 * provider once and stores the result through the static injectCallback, which writes straight to
 * the layout's callback field.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamChatAndInputCoordinatorLayout_MembersInjector implements MembersInjector<StreamChatAndInputCoordinatorLayout> {
  private final Provider<StreamChatAndInputCoordinatorLayout.Callback> callbackProvider;

  public StreamChatAndInputCoordinatorLayout_MembersInjector(
      Provider<StreamChatAndInputCoordinatorLayout.Callback> callbackProvider) {
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<StreamChatAndInputCoordinatorLayout> create(
      Provider<StreamChatAndInputCoordinatorLayout.Callback> callbackProvider) {
    return new StreamChatAndInputCoordinatorLayout_MembersInjector(callbackProvider);
  }

  @Override
  public void injectMembers(StreamChatAndInputCoordinatorLayout instance) {
    // The callback is resolved on each injection, so two layouts get the same callback only if the
    // provider returns the same object.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(StreamChatAndInputCoordinatorLayout instance,
      StreamChatAndInputCoordinatorLayout.Callback callback) {
    instance.callback = callback;
  }
}

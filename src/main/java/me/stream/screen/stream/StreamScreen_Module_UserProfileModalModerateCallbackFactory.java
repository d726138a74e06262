/*
 * Supplies UserProfileModalModerateView.Callback from the module's
 * userProfileModalModerateCallback method, fed with a StreamScreen.Presenter. The factory holds
 * the module and a presenter provider, resolves the presenter on each get(), and null-checks the
 * module's result before returning it.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.UserProfileModalModerateView;

public final class StreamScreen_Module_UserProfileModalModerateCallbackFactory implements Factory<UserProfileModalModerateView.Callback> {
  /**
   * The same module object serves every request; the factory never replaces it.
   */
  private final StreamScreen.Module module;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_UserProfileModalModerateCallbackFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UserProfileModalModerateView.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static UserProfileModalModerateView.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // A new provider lookup happens on each call, and that provider's binding decides whether the
    // presenter is shared.
    return proxyUserProfileModalModerateCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_UserProfileModalModerateCallbackFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return new StreamScreen_Module_UserProfileModalModerateCallbackFactory(module, presenterProvider);
  }

  public static UserProfileModalModerateView.Callback proxyUserProfileModalModerateCallback(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // Null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.userProfileModalModerateCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

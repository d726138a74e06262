/*
 * Supplies UserProfileModalPresenter.Callback by having the module turn a StreamScreen.Presenter
 * into that callback. Requests run from get() to provideInstance to proxyUserProfileModalCallback,
 * and only that last step touches the module.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.UserProfileModalPresenter;

public final class StreamScreen_Module_UserProfileModalCallbackFactory implements Factory<UserProfileModalPresenter.Callback> {
  private final StreamScreen.Module module;

  /**
   * The presenter source; each get() of this factory calls its get() once.
   */
  private final Provider<StreamScreen.Presenter> presenterProvider;

  public StreamScreen_Module_UserProfileModalCallbackFactory(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UserProfileModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static UserProfileModalPresenter.Callback provideInstance(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    return proxyUserProfileModalCallback(module, presenterProvider.get());
  }

  public static StreamScreen_Module_UserProfileModalCallbackFactory create(StreamScreen.Module module, Provider<StreamScreen.Presenter> presenterProvider) {
    // Only stores the module and the provider; the presenter is resolved later, on demand.
    return new StreamScreen_Module_UserProfileModalCallbackFactory(module, presenterProvider);
  }

  public static UserProfileModalPresenter.Callback proxyUserProfileModalCallback(StreamScreen.Module instance, StreamScreen.Presenter presenter) {
    // The proxy can also be called directly with a ready presenter, and it still rejects a null
    // callback with a NullPointerException.
    return Preconditions.checkNotNull(instance.userProfileModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves a UserProfileModalPresenter.Callback built by HomeScreen.Module from a
 * HomeScreen.Presenter. Each get() draws a presenter from the provider, hands it to the module's
 * userProfileModalCallback method and returns the result only if it is not null. The create method
 * and the constructor do the same thing. The static proxy method lets a caller pass a presenter it
 * already holds.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.upm.UserProfileModalPresenter;

public final class HomeScreen_Module_UserProfileModalCallbackFactory implements Factory<UserProfileModalPresenter.Callback> {
  private final HomeScreen.Module module;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  public HomeScreen_Module_UserProfileModalCallbackFactory(HomeScreen.Module module,
      Provider<HomeScreen.Presenter> presenterProvider) {
  this.module = module;
  this.presenterProvider = presenterProvider;
}

  @Override 
  public UserProfileModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static UserProfileModalPresenter.Callback provideInstance(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    // The presenter is resolved before the module method runs, so an exception while obtaining the
    // presenter surfaces here and never reaches the module.
    return proxyUserProfileModalCallback(module, presenterProvider.get());
  }

  public static HomeScreen_Module_UserProfileModalCallbackFactory create(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {  
    return new HomeScreen_Module_UserProfileModalCallbackFactory(module, presenterProvider);
  }

  /** Proxies {@link HomeScreen.Module#userProfileModalCallback(HomeScreen.Presenter)}. */
  public static UserProfileModalPresenter.Callback proxyUserProfileModalCallback(
      HomeScreen.Module instance, HomeScreen.Presenter presenter) {
    // Null from userProfileModalCallback fails with NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.userProfileModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves a SubAndGiftModalPresenter.Callback built by HomeScreen.Module from a
 * HomeScreen.Presenter. Each get() resolves the presenter through its provider, passes it to the
 * module's subAndGiftModalCallback method and checks the result for null. The factory holds only
 * the module and the presenter provider and keeps no callback between calls.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.subandgift.SubAndGiftModalPresenter;

public final class HomeScreen_Module_SubAndGiftModalCallbackFactory
    implements Factory<SubAndGiftModalPresenter.Callback> {
  private final HomeScreen.Module module;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  public HomeScreen_Module_SubAndGiftModalCallbackFactory(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SubAndGiftModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static SubAndGiftModalPresenter.Callback provideInstance(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    // The presenter provider is consulted on every call, not once at construction, so each new
    // callback receives whatever presenter the provider returns at that moment.
    return proxySubAndGiftModalCallback(module, presenterProvider.get());
  }

  public static HomeScreen_Module_SubAndGiftModalCallbackFactory create(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    return new HomeScreen_Module_SubAndGiftModalCallbackFactory(module, presenterProvider);
  }

  /** Proxies {@link HomeScreen.Module#subAndGiftModalCallback(HomeScreen.Presenter)}. */
  public static SubAndGiftModalPresenter.Callback proxySubAndGiftModalCallback(
      HomeScreen.Module instance, HomeScreen.Presenter presenter) {
    // A null result from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(
        instance.subAndGiftModalCallback(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves a ThemeSelectModalPresenter.Callback that HomeScreen.Module creates from a
 * HomeScreen.Presenter. get() follows the chain provideInstance, then
 * proxyThemeSelectModalCallback, then the module method. The presenter is resolved from its
 * provider on every call, and the module is fixed at construction. A null callback is rejected
 * before it reaches consumers.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.screen.common.theme.ThemeSelectModalPresenter;

public final class HomeScreen_Module_ThemeSelectModalCallbackFactory implements Factory<ThemeSelectModalPresenter.Callback> {
  private final HomeScreen.Module module;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  public HomeScreen_Module_ThemeSelectModalCallbackFactory(HomeScreen.Module module,
      Provider<HomeScreen.Presenter> presenterProvider) {
  this.module = module;
  this.presenterProvider = presenterProvider;
}

  @Override 
  public ThemeSelectModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static ThemeSelectModalPresenter.Callback provideInstance(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    // The presenter comes from the provider at this point, so a scoped provider yields the same
    // presenter across calls and an unscoped one yields a fresh presenter each time.
    return proxyThemeSelectModalCallback(module, presenterProvider.get());
  }

  public static HomeScreen_Module_ThemeSelectModalCallbackFactory create(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {  
    return new HomeScreen_Module_ThemeSelectModalCallbackFactory(module, presenterProvider);
  }

  /** Proxies {@link HomeScreen.Module#themeSelectModalCallback(HomeScreen.Presenter)}. */
  public static ThemeSelectModalPresenter.Callback proxyThemeSelectModalCallback(
      HomeScreen.Module instance, HomeScreen.Presenter presenter) {
    // A null from themeSelectModalCallback throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.themeSelectModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Serves a FeaturedStreamView.Callback by asking HomeScreen.Module to build one from a
 * HomeScreen.Presenter. Each get() resolves a presenter from its provider, hands it to the
 * module's featuredStreamCallback method and rejects a null result. The module stays fixed from
 * construction, while the presenter is resolved anew on every call.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.view.search.FeaturedStreamView;

public final class HomeScreen_Module_FeaturedStreamCallbackFactory implements Factory<FeaturedStreamView.Callback> {
  private final HomeScreen.Module module;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  public HomeScreen_Module_FeaturedStreamCallbackFactory(HomeScreen.Module module,
      Provider<HomeScreen.Presenter> presenterProvider) {
  this.module = module;
  this.presenterProvider = presenterProvider;
}

  @Override 
  public FeaturedStreamView.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static FeaturedStreamView.Callback provideInstance(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    // The presenter is resolved before the module method runs, so any failure while obtaining it
    // surfaces here and never reaches the module.
    return proxyFeaturedStreamCallback(module, presenterProvider.get());
  }

  public static HomeScreen_Module_FeaturedStreamCallbackFactory create(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {  
    return new HomeScreen_Module_FeaturedStreamCallbackFactory(module, presenterProvider);
  }

  /** Proxies {@link HomeScreen.Module#featuredStreamCallback(HomeScreen.Presenter)}. */
  public static FeaturedStreamView.Callback proxyFeaturedStreamCallback(
      HomeScreen.Module instance, HomeScreen.Presenter presenter) {
    // A null callback from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.featuredStreamCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

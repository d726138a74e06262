/*
 * Serves the SiteInformationModalPresenter.Callback that HomeScreen.Module derives from a
 * HomeScreen.Presenter. get() delegates to provideInstance, which draws one presenter from the
 * provider and passes it with the held module to proxySiteInformationModalCallback. That method
 * calls the module and refuses a null result. Whether the callback and presenter are shared
 * between calls depends on the module method and on the provider's scope.
 */
package me.stream.screen.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.view.SiteInformationModalPresenter;

public final class HomeScreen_Module_SiteInformationModalCallbackFactory implements Factory<SiteInformationModalPresenter.Callback> {
  private final HomeScreen.Module module;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  public HomeScreen_Module_SiteInformationModalCallbackFactory(HomeScreen.Module module,
      Provider<HomeScreen.Presenter> presenterProvider) {
  this.module = module;
  this.presenterProvider = presenterProvider;
}

  @Override 
  public SiteInformationModalPresenter.Callback get() {
    return provideInstance(module, presenterProvider);
  }

  public static SiteInformationModalPresenter.Callback provideInstance(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {
    // One presenter is drawn per call and passed through, so the module sees exactly the instance
    // the provider returned this time.
    return proxySiteInformationModalCallback(module, presenterProvider.get());
  }

  public static HomeScreen_Module_SiteInformationModalCallbackFactory create(
      HomeScreen.Module module, Provider<HomeScreen.Presenter> presenterProvider) {  
    return new HomeScreen_Module_SiteInformationModalCallbackFactory(module, presenterProvider);
  }

  /** Proxies {@link HomeScreen.Module#siteInformationModalCallback(HomeScreen.Presenter)}. */
  public static SiteInformationModalPresenter.Callback proxySiteInformationModalCallback(
      HomeScreen.Module instance, HomeScreen.Presenter presenter) {
    // Null from siteInformationModalCallback becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        instance.siteInformationModalCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Creates UnsupportedFeatureScreen.Presenter objects for Dagger from one String provider. Each get
 * reads the provider once and builds a new Presenter; newPresenter takes the URL directly.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnsupportedFeatureScreen_Presenter_Factory implements Factory<UnsupportedFeatureScreen.Presenter> {
  /**
   * Any Provider<String> fits this type, so the caller must pass the binding that yields the URL.
   */
  private final Provider<String> urlProvider;

  public UnsupportedFeatureScreen_Presenter_Factory(Provider<String> urlProvider) {
    this.urlProvider = urlProvider;
  }

  @Override
  public UnsupportedFeatureScreen.Presenter get() {
    return provideInstance(urlProvider);
  }

  public static UnsupportedFeatureScreen.Presenter provideInstance(Provider<String> urlProvider) {
    return new UnsupportedFeatureScreen.Presenter(urlProvider.get());
  }

  public static UnsupportedFeatureScreen_Presenter_Factory create(Provider<String> urlProvider) {
    return new UnsupportedFeatureScreen_Presenter_Factory(urlProvider);
  }

  public static UnsupportedFeatureScreen.Presenter newPresenter(String url) {
    return new UnsupportedFeatureScreen.Presenter(url);
  }
}

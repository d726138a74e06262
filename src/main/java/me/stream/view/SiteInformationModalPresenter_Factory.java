/*
 * Creates SiteInformationModalPresenter objects from a Callback and a String named versionName,
 * each pulled from its own provider on every get(). provideInstance reads the providers and calls
 * the constructor. create wraps two providers in a factory, and newSiteInformationModalPresenter
 * builds a presenter from values the caller already holds.
 */
package me.stream.view;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiteInformationModalPresenter_Factory implements Factory<SiteInformationModalPresenter> {
  private final Provider<SiteInformationModalPresenter.Callback> callbackProvider;

  /**
   * Supplies the String passed as the presenter's second constructor argument.
   */
  private final Provider<String> versionNameProvider;

  public SiteInformationModalPresenter_Factory(Provider<SiteInformationModalPresenter.Callback> callbackProvider, Provider<String> versionNameProvider) {
    this.callbackProvider = callbackProvider;
    this.versionNameProvider = versionNameProvider;
  }

  @Override
  public SiteInformationModalPresenter get() {
    return provideInstance(callbackProvider, versionNameProvider);
  }

  public static SiteInformationModalPresenter provideInstance(Provider<SiteInformationModalPresenter.Callback> callbackProvider, Provider<String> versionNameProvider) {
    // Callback is read before versionName because Java evaluates arguments from left to right.
    return new SiteInformationModalPresenter(callbackProvider.get(), versionNameProvider.get());
  }

  public static SiteInformationModalPresenter_Factory create(Provider<SiteInformationModalPresenter.Callback> callbackProvider, Provider<String> versionNameProvider) {
    return new SiteInformationModalPresenter_Factory(callbackProvider, versionNameProvider);
  }

  public static SiteInformationModalPresenter newSiteInformationModalPresenter(SiteInformationModalPresenter.Callback callback, String versionName) {
    return new SiteInformationModalPresenter(callback, versionName);
  }
}

/*
 * Sets the presenter and svgRequestBuilder fields of a SplashScreenView that already exists.
 * injectMembers resolves each provider once per call and assigns the presenter first, then the SVG
 * request builder. No theme helper is involved here.
 */
package me.stream.screen.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.splash.SplashScreen.Presenter;
import me.stream.svg.SvgRequestBuilder;

public final class SplashScreenView_MembersInjector implements MembersInjector<SplashScreenView> {
  private final Provider<Presenter> presenterProvider;

  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public SplashScreenView_MembersInjector(
      Provider<Presenter> presenterProvider,
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<SplashScreenView> create(
      Provider<Presenter> presenterProvider,
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new SplashScreenView_MembersInjector(presenterProvider, svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(SplashScreenView instance) {
    // Each injection calls get on both providers again, so whether views share a presenter depends
    // on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  public static void injectPresenter(SplashScreenView instance, Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSvgRequestBuilder(
      SplashScreenView instance, SvgRequestBuilder svgRequestBuilder) {
    // This is a direct write to a package-visible field, so injecting twice simply replaces the
    // earlier builder.
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

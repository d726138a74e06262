/*
 * Gives a BalloonView its SvgRequestBuilder. The single provider is held until injectMembers asks
 * it for a value and passes that value to the static setter.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;

public final class BalloonView_MembersInjector implements MembersInjector<BalloonView> {
  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public BalloonView_MembersInjector(Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<BalloonView> create(
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new BalloonView_MembersInjector(svgRequestBuilderProvider);
  }

  /**
   * Only one field is set here, and no theme-helper step is made for this view.
   */
  @Override
  public void injectMembers(BalloonView instance) {
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  /**
   * Writes svgRequestBuilder straight onto the instance, so the field must be visible from this
   * package.
   */
  public static void injectSvgRequestBuilder(BalloonView instance,
      SvgRequestBuilder svgRequestBuilder) {
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

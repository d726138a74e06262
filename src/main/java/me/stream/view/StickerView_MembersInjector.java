/*
 * Gives a StickerView its SvgRequestBuilder. The builder comes from a provider kept since
 * construction and is read once on each injectMembers call. The static setter can also be used
 * alone.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;

public final class StickerView_MembersInjector implements MembersInjector<StickerView> {
  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public StickerView_MembersInjector(Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<StickerView> create(
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new StickerView_MembersInjector(svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(StickerView instance) {
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  /**
   * This is a plain field write with no check, so a null builder is stored as it is, and the field
   * must be reachable from this package.
   */
  public static void injectSvgRequestBuilder(StickerView instance,
      SvgRequestBuilder svgRequestBuilder) {
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

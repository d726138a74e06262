/*
 * Fills the presenter and SvgRequestBuilder fields of a PlacePurchasableStickerView that already
 * exists. injectMembers asks each provider for a value and assigns the fields in a fixed order,
 * presenter first. The static inject methods each write one field and can be called directly when
 * the value is already in hand.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;

public final class PlacePurchasableStickerView_MembersInjector implements MembersInjector<PlacePurchasableStickerView> {
  private final Provider<PlacePurchasableStickerPresenter> presenterProvider;

  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public PlacePurchasableStickerView_MembersInjector(Provider<PlacePurchasableStickerPresenter> presenterProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<PlacePurchasableStickerView> create(Provider<PlacePurchasableStickerPresenter> presenterProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new PlacePurchasableStickerView_MembersInjector(presenterProvider, svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(PlacePurchasableStickerView instance) {
    // Values are written straight into package-visible fields with no checks, so a null from
    // either provider is stored as is.
    injectPresenter(instance, presenterProvider.get());
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  public static void injectPresenter(PlacePurchasableStickerView instance, PlacePurchasableStickerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSvgRequestBuilder(PlacePurchasableStickerView instance, SvgRequestBuilder svgRequestBuilder) {
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

/*
 * Supplies a PurchaseStickerItemView with its theme helper and its SVG request builder after
 * construction. The theme helper is set through ThemedLinearLayout_MembersInjector, which accepts
 * this view, so this class writes only the svgRequestBuilder field itself.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class PurchaseStickerItemView_MembersInjector implements MembersInjector<PurchaseStickerItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public PurchaseStickerItemView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<PurchaseStickerItemView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new PurchaseStickerItemView_MembersInjector(siteThemeHelperProvider, svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(PurchaseStickerItemView instance) {
    // The theme helper goes in before the view's own field. Whether each get() hands out a new or
    // a shared object depends on how the provider is bound.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  public static void injectSvgRequestBuilder(PurchaseStickerItemView instance,
      SvgRequestBuilder svgRequestBuilder) {
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

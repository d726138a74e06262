/*
 * Injects a SubAndGiftModalStickerView. First the site theme helper is set through
 * ThemedFrameLayout_MembersInjector's static setter. Then the view's own svgRequestBuilder field
 * is set from a second provider.
 */
package me.stream.screen.common.subandgift;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SubAndGiftModalStickerView_MembersInjector implements MembersInjector<SubAndGiftModalStickerView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public SubAndGiftModalStickerView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<SubAndGiftModalStickerView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new SubAndGiftModalStickerView_MembersInjector(siteThemeHelperProvider, svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalStickerView instance) {
    // The inherited theme helper is set before the view's own field. Both values are fetched from
    // their providers at the moment of injection, not when the injector is created.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  public static void injectSvgRequestBuilder(
      SubAndGiftModalStickerView instance, SvgRequestBuilder svgRequestBuilder) {
    // This is a direct assignment, so svgRequestBuilder must be visible to this package. Calling
    // it again replaces the builder.
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

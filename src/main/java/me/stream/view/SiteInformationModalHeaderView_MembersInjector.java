/*
 * Gives a SiteInformationModalHeaderView three dependencies: a SiteThemeHelper, a Glide
 * RequestManager and an SvgRequestBuilder. The theme helper goes through
 * ThemedLinearLayout_MembersInjector, and this class's own static injectors write the other two.
 * injectMembers reads the three providers in that order and assigns each value as it arrives, so
 * if a provider fails, earlier fields stay set and later ones are untouched.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.svg.SvgRequestBuilder;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SiteInformationModalHeaderView_MembersInjector implements MembersInjector<SiteInformationModalHeaderView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<SvgRequestBuilder> svgRequestBuilderProvider;

  public SiteInformationModalHeaderView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
    this.svgRequestBuilderProvider = svgRequestBuilderProvider;
  }

  public static MembersInjector<SiteInformationModalHeaderView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<RequestManager> glideProvider, Provider<SvgRequestBuilder> svgRequestBuilderProvider) {
    return new SiteInformationModalHeaderView_MembersInjector(siteThemeHelperProvider, glideProvider, svgRequestBuilderProvider);
  }

  @Override
  public void injectMembers(SiteInformationModalHeaderView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
    // This is the last step. The glide and SVG fields do not depend on each other, so their order
    // matters only if a provider fails.
    injectSvgRequestBuilder(instance, svgRequestBuilderProvider.get());
  }

  public static void injectGlide(SiteInformationModalHeaderView instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectSvgRequestBuilder(SiteInformationModalHeaderView instance,
      SvgRequestBuilder svgRequestBuilder) {
    instance.svgRequestBuilder = svgRequestBuilder;
  }
}

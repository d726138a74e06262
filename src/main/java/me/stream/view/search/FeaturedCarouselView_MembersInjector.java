/*
 * Gives a FeaturedCarouselView its SiteThemeHelper. It takes the value from the stored provider
 * and delegates the assignment to the ThemedFrameLayout injector's setter.
 */
package me.stream.view.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class FeaturedCarouselView_MembersInjector
    implements MembersInjector<FeaturedCarouselView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public FeaturedCarouselView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<FeaturedCarouselView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new FeaturedCarouselView_MembersInjector(siteThemeHelperProvider);
  }

  /**
   * That setter accepts this view, and this injector writes nothing else to it.
   */
  @Override
  public void injectMembers(FeaturedCarouselView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}

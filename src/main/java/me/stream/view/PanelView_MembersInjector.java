/*
 * Injects a PanelView with a theme helper, through the ThemedFrameLayout injector, and with a
 * Picasso image loader assigned directly to its picasso field.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class PanelView_MembersInjector implements MembersInjector<PanelView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  public PanelView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<PanelView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    return new PanelView_MembersInjector(siteThemeHelperProvider, picassoProvider);
  }

  /**
   * Sets the theme helper first, then Picasso, each fetched from its provider on every call.
   */
  @Override
  public void injectMembers(PanelView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Static, so the Picasso instance can be set without going through a provider.
   */
  public static void injectPicasso(PanelView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

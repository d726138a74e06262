/*
 * Injects a SiteThemeHelper and a Picasso image loader into a ReplaceCurrentlyPlayingView once the
 * view exists. The theme helper goes through ThemedFrameLayout_MembersInjector, while
 * injectPicasso writes the view's own picasso field. Both providers are read once per
 * injectMembers call.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class ReplaceCurrentlyPlayingView_MembersInjector implements MembersInjector<ReplaceCurrentlyPlayingView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  public ReplaceCurrentlyPlayingView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ReplaceCurrentlyPlayingView> create(Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    return new ReplaceCurrentlyPlayingView_MembersInjector(siteThemeHelperProvider, picassoProvider);
  }

  @Override
  public void injectMembers(ReplaceCurrentlyPlayingView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // Runs after the theme helper is set, so if picassoProvider.get() fails, the theme helper is
    // already assigned.
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(ReplaceCurrentlyPlayingView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

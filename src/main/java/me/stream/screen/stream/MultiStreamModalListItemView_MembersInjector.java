/*
 * Injects a MultiStreamModalListItemView with a theme helper and a Glide RequestManager. The
 * helper is written through ThemedFrameLayout's static injector because that field lives on the
 * frame-layout supertype. The glide field is set by this class's own injectGlide, which can also
 * be called to wire a view by hand.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class MultiStreamModalListItemView_MembersInjector
    implements MembersInjector<MultiStreamModalListItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public MultiStreamModalListItemView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<MultiStreamModalListItemView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    return new MultiStreamModalListItemView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(MultiStreamModalListItemView instance) {
    // Runs before the glide lookup. A failing glide provider therefore leaves the theme helper set
    // and the glide field untouched.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
  }

  public static void injectGlide(MultiStreamModalListItemView instance,
      RequestManager glide) {
    instance.glide = glide;
  }
}

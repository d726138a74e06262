/*
 * Injects a SubAndGiftModalUsernameColorView. First the site theme helper is set through
 * ThemedFrameLayout_MembersInjector. Then the view's own picasso field is set from a Picasso
 * provider.
 */
package me.stream.screen.common.subandgift;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SubAndGiftModalUsernameColorView_MembersInjector implements MembersInjector<SubAndGiftModalUsernameColorView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  public SubAndGiftModalUsernameColorView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<SubAndGiftModalUsernameColorView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    return new SubAndGiftModalUsernameColorView_MembersInjector(siteThemeHelperProvider, picassoProvider);
  }

  @Override
  public void injectMembers(SubAndGiftModalUsernameColorView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // The Picasso instance is resolved after the theme helper is set. It comes from the provider
    // at injection time, so what it is depends on that provider's binding.
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(SubAndGiftModalUsernameColorView instance, Picasso picasso) {
    // This is a direct field write, so picasso must be visible to this package. A repeated call
    // overwrites the field.
    instance.picasso = picasso;
  }
}

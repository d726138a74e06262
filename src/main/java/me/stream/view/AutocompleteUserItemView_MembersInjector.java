/*
 * Supplies an AutocompleteUserItemView with a theme helper and a Picasso instance taken from the
 * two stored providers. injectMembers sets the theme helper first, through
 * ThemedLinearLayout_MembersInjector, and then sets Picasso through the static injectPicasso.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class AutocompleteUserItemView_MembersInjector implements MembersInjector<AutocompleteUserItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  public AutocompleteUserItemView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<AutocompleteUserItemView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider) {
    return new AutocompleteUserItemView_MembersInjector(siteThemeHelperProvider, picassoProvider);
  }

  /**
   * Calls get() on each provider once per call, so injecting many views asks the providers many
   * times.
   */
  @Override
  public void injectMembers(AutocompleteUserItemView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * A plain field write that other code can call on its own; null is stored as given.
   */
  public static void injectPicasso(AutocompleteUserItemView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

/*
 * Wires a ContestView with four values, one from each stored provider, in a fixed order. The theme
 * helper goes through the ThemedCoordinatorLayout injector's shared setter. The presenter, Picasso
 * instance and theme colour are written by this class's own static setters, which callers may also
 * use directly.
 */
package me.stream.view.contest;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.ContestScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class ContestView_MembersInjector implements MembersInjector<ContestView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ContestScreen.Presenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  /**
   * Boxed Integer provider; the value is auto-unboxed when passed to the int parameter of
   * injectThemeColorMissing, so a null from the provider throws NullPointerException.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public ContestView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ContestScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<ContestView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ContestScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new ContestView_MembersInjector(
        siteThemeHelperProvider, presenterProvider, picassoProvider, themeColorMissingProvider);
  }

  /**
   * The coordinator-layout theme helper is set first, then presenter, picasso and
   * themeColorMissing. Each provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(ContestView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(ContestView instance, ContestScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ContestView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Takes a primitive int, so the stored field always receives a concrete colour value and never
   * null.
   */
  public static void injectThemeColorMissing(ContestView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

/*
 * Supplies a CropAndSaveScreenView with a theme helper, its CropAndSaveScreen.Presenter and a
 * Picasso instance. The three providers are fixed at construction. injectMembers reads them in
 * that order, giving the theme helper to ThemedCoordinatorLayout_MembersInjector and the other two
 * values to the static setters.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.CropAndSaveScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class CropAndSaveScreenView_MembersInjector implements MembersInjector<CropAndSaveScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<CropAndSaveScreen.Presenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public CropAndSaveScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<CropAndSaveScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<CropAndSaveScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<CropAndSaveScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    return new CropAndSaveScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, picassoProvider);
  }

  /**
   * The theme helper is written before the presenter and Picasso, so the themed base fields exist
   * before this view's own fields are filled.
   */
  @Override
  public void injectMembers(CropAndSaveScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Stores the presenter as given, without any null check.
   */
  public static void injectPresenter(CropAndSaveScreenView instance,
      CropAndSaveScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets picasso by direct field access, which requires the field to be visible from this package.
   */
  public static void injectPicasso(CropAndSaveScreenView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

/*
 * Populates a StreamSubscriptionView with a site theme helper, the subscription-list presenter and
 * a Picasso loader, each taken from a provider held since construction. The theme helper is
 * written by ThemedCardView_MembersInjector's static setter. The other two fields are written by
 * the static methods below, which are also callable on their own.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class StreamSubscriptionView_MembersInjector implements MembersInjector<StreamSubscriptionView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamSubscriptionListScreen.Presenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public StreamSubscriptionView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<StreamSubscriptionView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    return new StreamSubscriptionView_MembersInjector(siteThemeHelperProvider, presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(StreamSubscriptionView instance) {
    // Order is theme helper, then presenter, then Picasso. Each provider is asked exactly once for
    // each injectMembers call, so repeated injection replaces all three fields.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * This is a plain assignment with no null check, and it lets a caller supply the presenter
   * without a provider.
   */
  public static void injectPresenter(StreamSubscriptionView instance,
      StreamSubscriptionListScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Overwrites the picasso field with the argument as given.
   */
  public static void injectPicasso(StreamSubscriptionView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

/*
 * Fills three fields of a StreamSubscriptionGiftView: a site theme helper, the subscription-list
 * presenter and a Picasso image loader. Each comes from its own provider kept since construction.
 * The theme helper is set through ThemedCardView_MembersInjector's static setter, while the
 * presenter and Picasso fields are assigned by this class's own static methods, which callers may
 * also use directly.
 */
package me.stream.view;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.StreamSubscriptionListScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class StreamSubscriptionGiftView_MembersInjector implements MembersInjector<StreamSubscriptionGiftView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamSubscriptionListScreen.Presenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  public StreamSubscriptionGiftView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<StreamSubscriptionGiftView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamSubscriptionListScreen.Presenter> presenterProvider,
      Provider<Picasso> picassoProvider) {
    return new StreamSubscriptionGiftView_MembersInjector(siteThemeHelperProvider, presenterProvider, picassoProvider);
  }

  @Override
  public void injectMembers(StreamSubscriptionGiftView instance) {
    // The theme helper is assigned first through the card-view injector, then the two fields
    // specific to this view. Each provider's get() runs exactly once per injectMembers call.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Assigns the field with no null check, and needs no provider, so it can also set a presenter by
   * hand.
   */
  public static void injectPresenter(
      StreamSubscriptionGiftView instance,
      StreamSubscriptionListScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores whichever Picasso instance is passed in, replacing any earlier value.
   */
  public static void injectPicasso(StreamSubscriptionGiftView instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}

/*
 * Fills a FeedbackScreenView with a theme helper, its FeedbackScreen.Presenter and a VideoOverlay.
 * Each provider is asked exactly once per injectMembers call. The theme helper goes through
 * ThemedCoordinatorLayout_MembersInjector, and the presenter and overlay go through the two static
 * setters, in that order.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.player.VideoOverlay;
import me.stream.screen.FeedbackScreen;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class FeedbackScreenView_MembersInjector implements MembersInjector<FeedbackScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<FeedbackScreen.Presenter> presenterProvider;

  private final Provider<VideoOverlay> videoOverlayProvider;

  public FeedbackScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<FeedbackScreen.Presenter> presenterProvider,
      Provider<VideoOverlay> videoOverlayProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.videoOverlayProvider = videoOverlayProvider;
  }

  public static MembersInjector<FeedbackScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<FeedbackScreen.Presenter> presenterProvider,
      Provider<VideoOverlay> videoOverlayProvider) {
    return new FeedbackScreenView_MembersInjector(siteThemeHelperProvider, presenterProvider, videoOverlayProvider);
  }

  /**
   * If any provider throws from get(), the fields after it in this sequence stay unset while
   * earlier ones are already written.
   */
  @Override
  public void injectMembers(FeedbackScreenView instance) {
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectVideoOverlay(instance, videoOverlayProvider.get());
  }

  /**
   * Writes presenter directly on the instance.
   */
  public static void injectPresenter(FeedbackScreenView instance,
      FeedbackScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets videoOverlay, the last field injected. The value is stored without being checked.
   */
  public static void injectVideoOverlay(FeedbackScreenView instance,
      VideoOverlay videoOverlay) {
    instance.videoOverlay = videoOverlay;
  }
}

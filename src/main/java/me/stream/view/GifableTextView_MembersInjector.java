/*
 * Injects a GifableTextView. The theme helper goes through the ThemedTextView injector, and then
 * the callbacks object is written to its own field.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedTextView_MembersInjector;

public final class GifableTextView_MembersInjector implements MembersInjector<GifableTextView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<GifableTextViewCallbacks> gifableTextViewCallbacksProvider;

  public GifableTextView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<GifableTextViewCallbacks> gifableTextViewCallbacksProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.gifableTextViewCallbacksProvider = gifableTextViewCallbacksProvider;
  }

  public static MembersInjector<GifableTextView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<GifableTextViewCallbacks> gifableTextViewCallbacksProvider) {
    return new GifableTextView_MembersInjector(siteThemeHelperProvider, gifableTextViewCallbacksProvider);
  }

  /**
   * Calls get() on both providers every time it runs, setting the inherited theme helper first and
   * the callbacks second.
   */
  @Override
  public void injectMembers(GifableTextView instance) {
    ThemedTextView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGifableTextViewCallbacks(instance, gifableTextViewCallbacksProvider.get());
  }

  /**
   * Direct field write, usable with any callbacks instance without a provider; no null check is
   * made.
   */
  public static void injectGifableTextViewCallbacks(GifableTextView instance,
      GifableTextViewCallbacks gifableTextViewCallbacks) {
    instance.gifableTextViewCallbacks = gifableTextViewCallbacks;
  }
}

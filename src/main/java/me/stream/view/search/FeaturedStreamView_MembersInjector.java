/*
 * Populates a FeaturedStreamView with a theme helper, a Glide RequestManager, a markdown converter
 * and a callback. Each one is drawn from its own provider during injectMembers. The theme helper
 * goes through the ThemedFrameLayout injector. The other three are written by this class's static
 * setters, which can also be called on their own.
 */
package me.stream.view.search;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class FeaturedStreamView_MembersInjector
    implements MembersInjector<FeaturedStreamView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  /**
   * Supplies the Glide RequestManager that ends up in the view's field named glide.
   */
  private final Provider<RequestManager> glideProvider;

  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  /**
   * Provider for the view's nested Callback type. Each injection takes whatever instance it
   * returns, so several views share one callback only if the provider hands out the same object.
   */
  private final Provider<FeaturedStreamView.Callback> callbackProvider;

  public FeaturedStreamView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<FeaturedStreamView.Callback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
    this.markdownToSpannableProvider = markdownToSpannableProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<FeaturedStreamView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<FeaturedStreamView.Callback> callbackProvider) {
    return new FeaturedStreamView_MembersInjector(
        siteThemeHelperProvider, glideProvider, markdownToSpannableProvider, callbackProvider);
  }

  /**
   * Order: theme helper, then glide, markdownToSpannable and callback. No null checks are made, so
   * a provider returning null leaves that field null.
   */
  @Override
  public void injectMembers(FeaturedStreamView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
    injectMarkdownToSpannable(instance, markdownToSpannableProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectGlide(FeaturedStreamView instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectMarkdownToSpannable(
      FeaturedStreamView instance, MarkdownToSpannable markdownToSpannable) {
    instance.markdownToSpannable = markdownToSpannable;
  }

  /**
   * Plain assignment; passing a different callback here replaces the one set during injection.
   */
  public static void injectCallback(FeaturedStreamView instance, FeaturedStreamView.Callback callback) {
    instance.callback = callback;
  }
}

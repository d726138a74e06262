/*
 * Fills five injected fields of a HomeScreenView: the site theme helper, the presenter, a URL
 * handler, a Glide RequestManager and a markdown converter. injectMembers pulls one value from
 * each provider held since construction and writes them in that order. It starts with the theme
 * helper through ThemedCoordinatorLayout_MembersInjector, which takes this view as its instance.
 * Each static inject method writes a single field and can be used alone. No value is checked for
 * null before it is stored.
 */
package me.stream.screen.home;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.UrlHandler;

public final class HomeScreenView_MembersInjector implements MembersInjector<HomeScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<HomeScreen.Presenter> presenterProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  /**
   * Keeps the providers unresolved. Values are drawn only when injectMembers runs, so one injector
   * can fill several views, each with whatever the providers return at that time.
   */
  public HomeScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<HomeScreen.Presenter> presenterProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.markdownToSpannableProvider = markdownToSpannableProvider;
  }

  public static MembersInjector<HomeScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<HomeScreen.Presenter> presenterProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider) {
    return new HomeScreenView_MembersInjector(siteThemeHelperProvider,
        presenterProvider,
        urlHandlerProvider,
        requestManagerProvider,
        markdownToSpannableProvider);
  }

  @Override
  public void injectMembers(HomeScreenView instance) {
    // The theme helper is written first, through the shared themed-layout injector, and then the
    // view's own fields follow.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUrlHandler(instance, urlHandlerProvider.get());
    // Glide binds a RequestManager to a lifecycle, so the view keeps whichever manager the
    // provider returns at injection time.
    injectRequestManager(instance, requestManagerProvider.get());
    injectMarkdownToSpannable(instance, markdownToSpannableProvider.get());
  }

  public static void injectPresenter(HomeScreenView instance, HomeScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUrlHandler(HomeScreenView instance, UrlHandler urlHandler) {
    instance.urlHandler = urlHandler;
  }

  public static void injectRequestManager(HomeScreenView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectMarkdownToSpannable(HomeScreenView instance,
      MarkdownToSpannable markdownToSpannable) {
    instance.markdownToSpannable = markdownToSpannable;
  }
}

/*
 * Fills a WebViewScreenView with its presenter, a URL string and a title string, each from a
 * separate provider held since construction. injectMembers reads the three providers once each and
 * passes the values to the static setters, which callers may also use directly.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.screen.WebViewScreen;

public final class WebViewScreenView_MembersInjector implements MembersInjector<WebViewScreenView> {
  private final Provider<WebViewScreen.Presenter> presenterProvider;

  private final Provider<String> urlProvider;

  private final Provider<String> titleProvider;

  /**
   * Both String providers share one type, so only their position keeps them apart. Passing them in
   * swapped order would put the URL into title and the title into url with no type error.
   */
  public WebViewScreenView_MembersInjector(Provider<WebViewScreen.Presenter> presenterProvider,
      Provider<String> urlProvider, Provider<String> titleProvider) {
    this.presenterProvider = presenterProvider;
    this.urlProvider = urlProvider;
    this.titleProvider = titleProvider;
  }

  public static MembersInjector<WebViewScreenView> create(
      Provider<WebViewScreen.Presenter> presenterProvider, Provider<String> urlProvider,
      Provider<String> titleProvider) {
    return new WebViewScreenView_MembersInjector(presenterProvider, urlProvider, titleProvider);
  }

  @Override
  public void injectMembers(WebViewScreenView instance) {
    injectPresenter(instance, presenterProvider.get());
    // The URL is read from its provider at injection time and assigned after the presenter.
    injectUrl(instance, urlProvider.get());
    injectTitle(instance, titleProvider.get());
  }

  public static void injectPresenter(WebViewScreenView instance,
      WebViewScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the string as given, with no validation or null check.
   */
  public static void injectUrl(WebViewScreenView instance, String url) {
    instance.url = url;
  }

  public static void injectTitle(WebViewScreenView instance, String title) {
    instance.title = title;
  }
}

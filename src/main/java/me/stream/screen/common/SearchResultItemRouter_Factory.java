/*
 * Makes SearchResultItemRouter objects from a UrlHandler and an ErrorReporter. get() passes both
 * providers to provideInstance, which reads each once and calls the constructor. create builds the
 * factory itself, and newSearchResultItemRouter takes values directly.
 */
package me.stream.screen.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.util.UrlHandler;

public final class SearchResultItemRouter_Factory implements Factory<SearchResultItemRouter> {
  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public SearchResultItemRouter_Factory(Provider<UrlHandler> urlHandlerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.urlHandlerProvider = urlHandlerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public SearchResultItemRouter get() {
    return provideInstance(urlHandlerProvider, errorReporterProvider);
  }

  public static SearchResultItemRouter provideInstance(
      Provider<UrlHandler> urlHandlerProvider, Provider<ErrorReporter> errorReporterProvider) {
    // The url handler is fetched before the error reporter. If either provider throws, no router
    // is made.
    return new SearchResultItemRouter(urlHandlerProvider.get(), errorReporterProvider.get());
  }

  public static SearchResultItemRouter_Factory create(
      Provider<UrlHandler> urlHandlerProvider, Provider<ErrorReporter> errorReporterProvider) {
    return new SearchResultItemRouter_Factory(urlHandlerProvider, errorReporterProvider);
  }

  public static SearchResultItemRouter newSearchResultItemRouter(
      UrlHandler urlHandler, ErrorReporter errorReporter) {
    return new SearchResultItemRouter(urlHandler, errorReporter);
  }
}

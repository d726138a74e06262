/*
 * Injects a MarkdownRecyclerView with a MarkdownToSpannable converter and a base API URL string.
 * injectMembers resolves the converter provider before the URL provider. It writes each value into
 * the view's fields through its own static setter.
 */
package me.stream.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;

public final class MarkdownRecyclerView_MembersInjector implements MembersInjector<MarkdownRecyclerView> {
  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  /**
   * The binding is a plain String, so the injected value is whatever String the graph binds for
   * this field.
   */
  private final Provider<String> baseApiUrlProvider;

  public MarkdownRecyclerView_MembersInjector(
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<String> baseApiUrlProvider) {
    this.markdownToSpannableProvider = markdownToSpannableProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  public static MembersInjector<MarkdownRecyclerView> create(
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<String> baseApiUrlProvider) {
    return new MarkdownRecyclerView_MembersInjector(markdownToSpannableProvider, baseApiUrlProvider);
  }

  @Override
  public void injectMembers(MarkdownRecyclerView instance) {
    injectMarkdownToSpannable(instance, markdownToSpannableProvider.get());
    // The URL is stored as given, with no trimming or checks, so an empty value reaches the field
    // unchanged.
    injectBaseApiUrl(instance, baseApiUrlProvider.get());
  }

  public static void injectMarkdownToSpannable(MarkdownRecyclerView instance,
      MarkdownToSpannable markdownToSpannable) {
    instance.markdownToSpannable = markdownToSpannable;
  }

  public static void injectBaseApiUrl(MarkdownRecyclerView instance, String baseApiUrl) {
    instance.baseApiUrl = baseApiUrl;
  }
}

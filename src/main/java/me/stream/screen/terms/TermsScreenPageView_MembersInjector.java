/*
 * Injects a TermsScreenPageView. injectMembers takes a SiteThemeHelper, a MarkdownToSpannable and
 * an Integer from three providers. It passes the theme helper to ThemedFrameLayout_MembersInjector
 * and stores the other two values in the view's own fields.
 */
package me.stream.screen.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class TermsScreenPageView_MembersInjector implements MembersInjector<TermsScreenPageView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  /**
   * The provider holds a boxed Integer because a Provider cannot carry a primitive type, but the
   * value ends up in an int field.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public TermsScreenPageView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.markdownToSpannableProvider = markdownToSpannableProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<TermsScreenPageView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new TermsScreenPageView_MembersInjector(siteThemeHelperProvider, markdownToSpannableProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(TermsScreenPageView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectMarkdownToSpannable(instance, markdownToSpannableProvider.get());
    // The Integer from get() is auto-unboxed to int when it is passed to injectThemeColorMissing.
    // A provider that returns null therefore throws a NullPointerException here, after the first
    // two fields have already been set.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectMarkdownToSpannable(TermsScreenPageView instance,
      MarkdownToSpannable markdownToSpannable) {
    instance.markdownToSpannable = markdownToSpannable;
  }

  public static void injectThemeColorMissing(TermsScreenPageView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

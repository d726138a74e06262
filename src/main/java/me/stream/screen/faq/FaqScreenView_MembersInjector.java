/*
 * Fills the four injected fields of a FaqScreenView from providers that are fixed at construction.
 * injectMembers asks each provider once per call, in a set order: site theme helper, presenter,
 * markdown converter, then the missing-theme colour. The theme helper is written through
 * ThemedCoordinatorLayout_MembersInjector, which accepts this view as its instance. The static
 * inject methods each write one field and can be called on their own when the value is already in
 * hand.
 */
package me.stream.screen.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class FaqScreenView_MembersInjector implements MembersInjector<FaqScreenView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<FaqScreen.Presenter> presenterProvider;

  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  /**
   * Boxed Integer provider whose value is unboxed into the int parameter of
   * injectThemeColorMissing, so a null from get() throws NullPointerException at that call.
   */
  private final Provider<Integer> themeColorMissingProvider;

  public FaqScreenView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<FaqScreen.Presenter> presenterProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.markdownToSpannableProvider = markdownToSpannableProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<FaqScreenView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<FaqScreen.Presenter> presenterProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new FaqScreenView_MembersInjector(siteThemeHelperProvider,
        presenterProvider,
        markdownToSpannableProvider,
        themeColorMissingProvider);
  }

  @Override
  public void injectMembers(FaqScreenView instance) {
    // The theme helper field handled by the layout's own injector is set first, before any of this
    // view's fields.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMarkdownToSpannable(instance, markdownToSpannableProvider.get());
    // Unboxing happens here, for example Integer 0 becomes int 0, before the value reaches the
    // primitive field.
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(FaqScreenView instance, FaqScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMarkdownToSpannable(FaqScreenView instance,
      MarkdownToSpannable markdownToSpannable) {
    instance.markdownToSpannable = markdownToSpannable;
  }

  /**
   * Takes a primitive int, so the field always holds a concrete colour value and never null.
   */
  public static void injectThemeColorMissing(FaqScreenView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}

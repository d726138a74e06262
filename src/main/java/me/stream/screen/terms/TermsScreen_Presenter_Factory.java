/*
 * Builds TermsScreen.Presenter instances from an animation delay helper, static text content and
 * the initial page. get() goes through provideInstance, which calls each of the three providers
 * once and passes the values to the Presenter constructor in that order.
 */
package me.stream.screen.terms;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.StaticTextContent;
import me.stream.util.ShortAnimTimeDelay;

public final class TermsScreen_Presenter_Factory implements Factory<TermsScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<StaticTextContent> staticTextContentProvider;

  private final Provider<TermsScreen.Page> initialPageProvider;

  /**
   * The constructor only keeps the providers. Resolving them is put off until get() is called.
   */
  public TermsScreen_Presenter_Factory(Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<StaticTextContent> staticTextContentProvider,
      Provider<TermsScreen.Page> initialPageProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.staticTextContentProvider = staticTextContentProvider;
    this.initialPageProvider = initialPageProvider;
  }

  @Override
  public TermsScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, staticTextContentProvider, initialPageProvider);
  }

  public static TermsScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<StaticTextContent> staticTextContentProvider,
      Provider<TermsScreen.Page> initialPageProvider) {
    // A new Presenter is built on every call, and this factory caches nothing. Any sharing of a
    // presenter has to come from how the factory is wrapped where it is bound.
    return new TermsScreen.Presenter(shortAnimTimeDelayProvider.get(), staticTextContentProvider.get(), initialPageProvider.get());
  }

  public static TermsScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<StaticTextContent> staticTextContentProvider,
      Provider<TermsScreen.Page> initialPageProvider) {
    return new TermsScreen_Presenter_Factory(shortAnimTimeDelayProvider, staticTextContentProvider, initialPageProvider);
  }

  /**
   * Builds a Presenter from values the caller already holds, with no provider lookups. It makes
   * the same constructor call as provideInstance.
   */
  public static TermsScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      StaticTextContent staticTextContent, TermsScreen.Page initialPage) {
    return new TermsScreen.Presenter(shortAnimTimeDelay, staticTextContent, initialPage);
  }
}

/*
 * Builds a FaqScreen.Presenter from five dependencies: a short animation delay, FAQ data, a cache
 * wrapper, a Flow.Direction and a section string. get() resolves every provider afresh and passes
 * the values, in constructor order, to a new presenter, so each get() call yields a distinct
 * presenter object. newPresenter skips the providers and builds from values the caller has already
 * resolved.
 */
package me.stream.screen.faq;

import dagger.internal.Factory;

import flow.Flow;

import javax.inject.Provider;

import me.stream.data.cache.CacheWrap;
import me.stream.uidata.site.FAQ;
import me.stream.util.ShortAnimTimeDelay;

public final class FaqScreen_Presenter_Factory implements Factory<FaqScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<FAQ> faqProvider;

  private final Provider<CacheWrap> cacheWrapProvider;

  private final Provider<Flow.Direction> directionProvider;

  private final Provider<String> sectionProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so building the factory never
   * triggers construction of its dependencies.
   */
  public FaqScreen_Presenter_Factory(Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<FAQ> faqProvider, Provider<CacheWrap> cacheWrapProvider,
      Provider<Flow.Direction> directionProvider, Provider<String> sectionProvider) {  
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.faqProvider = faqProvider;
    this.cacheWrapProvider = cacheWrapProvider;
    this.directionProvider = directionProvider;
    this.sectionProvider = sectionProvider;
  }

  @Override 
  public FaqScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, faqProvider, cacheWrapProvider, directionProvider, sectionProvider);
  }

  public static FaqScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<FAQ> faqProvider,
      Provider<CacheWrap> cacheWrapProvider, Provider<Flow.Direction> directionProvider,
      Provider<String> sectionProvider) {
    // Java evaluates the arguments left to right, so the providers are asked in
    // constructor-parameter order, delay first and section last. None of the resolved values is
    // checked for null here.
    return new FaqScreen.Presenter(shortAnimTimeDelayProvider.get(), faqProvider.get(), cacheWrapProvider.get(), directionProvider.get(), sectionProvider.get());
  }

  public static FaqScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<FAQ> faqProvider,
      Provider<CacheWrap> cacheWrapProvider, Provider<Flow.Direction> directionProvider,
      Provider<String> sectionProvider) {  
    return new FaqScreen_Presenter_Factory(shortAnimTimeDelayProvider, faqProvider, cacheWrapProvider, directionProvider, sectionProvider);
  }

  /**
   * Same construction as provideInstance, but with ready values, so no provider is consulted and
   * the arguments reach the constructor exactly as passed.
   */
  public static FaqScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay, FAQ faq,
      CacheWrap cacheWrap, Flow.Direction direction, String section) {
    return new FaqScreen.Presenter(shortAnimTimeDelay, faq, cacheWrap, direction, section);
  }
}

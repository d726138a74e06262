/*
 * Supplies Panels instances for injection. Each get() pulls Retrofit, RxHelper and
 * MarkdownToSpannable from their providers at that moment and builds a new Panels. create() wraps
 * the three providers, and newPanels() takes ready values instead.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.MarkdownToSpannable;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Panels_Factory implements Factory<Panels> {
  /**
   * Providers are kept rather than values, so each Panels gets whatever the providers yield when
   * get() runs.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<MarkdownToSpannable> markdownToSpannableProvider;

  public Panels_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.markdownToSpannableProvider = markdownToSpannableProvider;
  }

  @Override
  public Panels get() {
    return provideInstance(retrofitProvider, rxHelperProvider, markdownToSpannableProvider);
  }

  public static Panels provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider) {
    // The argument order, Retrofit, RxHelper then markdown converter, must match the Panels
    // constructor.
    return new Panels(retrofitProvider.get(), rxHelperProvider.get(), markdownToSpannableProvider.get());
  }

  public static Panels_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<MarkdownToSpannable> markdownToSpannableProvider) {
    return new Panels_Factory(retrofitProvider, rxHelperProvider, markdownToSpannableProvider);
  }

  /**
   * Builds from values already at hand, with no provider lookup.
   */
  public static Panels newPanels(Retrofit retrofit, RxHelper rxHelper, MarkdownToSpannable markdownToSpannable) {
    return new Panels(retrofit, rxHelper, markdownToSpannable);
  }
}

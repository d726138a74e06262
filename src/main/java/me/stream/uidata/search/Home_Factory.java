/*
 * Builds Home objects from a SearchHelper, a Retrofit instance, an RxHelper and an ErrorReporter,
 * each obtained through a Provider. get() hands the stored providers to provideInstance, which
 * pulls one value from each and calls the Home constructor. create() builds the factory, and
 * newHome constructs an instance from ready values.
 */
package me.stream.uidata.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;

import retrofit2.Retrofit;

public final class Home_Factory implements Factory<Home> {
  /**
   * SearchHelper needs no import because it lives in this package. A SearchHelper_Factory can
   * serve as this provider, since it implements Factory<SearchHelper>.
   */
  private final Provider<SearchHelper> searchHelperProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public Home_Factory(
      Provider<SearchHelper> searchHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.searchHelperProvider = searchHelperProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public Home get() {
    return provideInstance(
        searchHelperProvider, retrofitProvider, rxHelperProvider, errorReporterProvider);
  }

  public static Home provideInstance(
      Provider<SearchHelper> searchHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Each get() produces a new Home. The Retrofit object and the other dependencies come from
    // their providers at that moment, in argument order.
    return new Home(
        searchHelperProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get(),
        errorReporterProvider.get());
  }

  public static Home_Factory create(
      Provider<SearchHelper> searchHelperProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new Home_Factory(
        searchHelperProvider, retrofitProvider, rxHelperProvider, errorReporterProvider);
  }

  public static Home newHome(
      SearchHelper searchHelper,
      Retrofit retrofit,
      RxHelper rxHelper,
      ErrorReporter errorReporter) {
    return new Home(searchHelper, retrofit, rxHelper, errorReporter);
  }
}

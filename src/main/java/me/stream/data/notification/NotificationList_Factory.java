/*
 * Dagger factory for NotificationList with four dependencies: a Retrofit, an ErrorReporter, a base
 * API URL string and an RxHelper. Each get call resolves every provider in that order and passes
 * the values to the NotificationList constructor. Unlike the two-argument factories nearby,
 * RxHelper comes last here, following this constructor's parameter order. Reuse of instances
 * across calls depends only on how the providers are scoped.
 */
package me.stream.data.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;

import retrofit2.Retrofit;

public final class NotificationList_Factory implements Factory<NotificationList> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Only this provider is a plain String, so it is told apart from the others solely by its
   * position.
   */
  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public NotificationList_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public NotificationList get() {
    return provideInstance(
        retrofitProvider, errorReporterProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static NotificationList provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The positions of the four values must match the constructor's parameters; each has a
    // distinct type, so a swapped order does not compile.
    return new NotificationList(
        retrofitProvider.get(),
        errorReporterProvider.get(),
        baseApiUrlProvider.get(),
        rxHelperProvider.get());
  }

  public static NotificationList_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new NotificationList_Factory(
        retrofitProvider, errorReporterProvider, baseApiUrlProvider, rxHelperProvider);
  }

  /**
   * Builds a NotificationList directly from values the caller already holds, for use without the
   * providers.
   */
  public static NotificationList newNotificationList(
      Retrofit retrofit, ErrorReporter errorReporter, String baseApiUrl, RxHelper rxHelper) {
    return new NotificationList(retrofit, errorReporter, baseApiUrl, rxHelper);
  }
}

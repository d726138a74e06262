/*
 * Dagger factory that builds SparkleBlock from eight injected dependencies. The constructor and
 * create only store Provider handles, and nothing is resolved until get() runs, which hands the
 * stored providers to provideInstance. provideInstance then calls get() on each provider in
 * constructor-argument order and passes the results to a fresh SparkleBlock, so every get() call
 * yields a new instance. newSparkleBlock builds from values the caller has already resolved and
 * skips the providers.
 */
package me.stream.model.store;

import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;
import me.stream.log.ErrorReporter;

import retrofit2.Retrofit;

import rx.Scheduler;

public final class SparkleBlock_Factory implements Factory<SparkleBlock> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Two Scheduler providers share a type, so only their position tells them apart. Swapping
   * compScheduler and ibsScheduler at any call site still compiles but wires them wrongly.
   */
  private final Provider<Scheduler> compSchedulerProvider;

  private final Provider<Scheduler> ibsSchedulerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<ReactiveBilling> reactiveBillingProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> appPackageNameProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SparkleBlock_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Scheduler> compSchedulerProvider, Provider<Scheduler> ibsSchedulerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ReactiveBilling> reactiveBillingProvider, Provider<Gson> gsonProvider,
      Provider<String> appPackageNameProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.compSchedulerProvider = compSchedulerProvider;
    this.ibsSchedulerProvider = ibsSchedulerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.reactiveBillingProvider = reactiveBillingProvider;
    this.gsonProvider = gsonProvider;
    this.appPackageNameProvider = appPackageNameProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SparkleBlock get() {
    // Resolution happens here rather than in the constructor, so each call uses whatever the
    // providers return at that moment instead of values captured when the factory was built.
    return provideInstance(
        retrofitProvider,
        compSchedulerProvider,
        ibsSchedulerProvider,
        errorReporterProvider,
        reactiveBillingProvider,
        gsonProvider,
        appPackageNameProvider,
        rxHelperProvider);
  }

  public static SparkleBlock provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<Scheduler> compSchedulerProvider,
      Provider<Scheduler> ibsSchedulerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ReactiveBilling> reactiveBillingProvider,
      Provider<Gson> gsonProvider,
      Provider<String> appPackageNameProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Java evaluates arguments left to right, so the providers are queried in this order. A
    // provider that throws stops construction before any later provider is touched.
    return new SparkleBlock(
        retrofitProvider.get(),
        compSchedulerProvider.get(),
        ibsSchedulerProvider.get(),
        errorReporterProvider.get(),
        reactiveBillingProvider.get(),
        gsonProvider.get(),
        appPackageNameProvider.get(),
        rxHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, so wiring code can obtain the factory without naming the
   * constructor.
   */
  public static SparkleBlock_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<Scheduler> compSchedulerProvider,
      Provider<Scheduler> ibsSchedulerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ReactiveBilling> reactiveBillingProvider,
      Provider<Gson> gsonProvider,
      Provider<String> appPackageNameProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new SparkleBlock_Factory(
        retrofitProvider,
        compSchedulerProvider,
        ibsSchedulerProvider,
        errorReporterProvider,
        reactiveBillingProvider,
        gsonProvider,
        appPackageNameProvider,
        rxHelperProvider);
  }

  /**
   * Same construction as provideInstance but with plain values, so no provider lookup happens and
   * the caller supplies each argument.
   */
  public static SparkleBlock newSparkleBlock(
      Retrofit retrofit,
      Scheduler compScheduler,
      Scheduler ibsScheduler,
      ErrorReporter errorReporter,
      ReactiveBilling reactiveBilling,
      Gson gson,
      String appPackageName,
      RxHelper rxHelper) {
    return new SparkleBlock(
        retrofit,
        compScheduler,
        ibsScheduler,
        errorReporter,
        reactiveBilling,
        gson,
        appPackageName,
        rxHelper);
  }
}

/*
 * Constructs ActivityLog for Dagger from providers of Search, Retrofit and RxHelper. Each get()
 * goes through provideInstance, which resolves all three and returns a new ActivityLog, so no
 * instance is kept here. create() wires the factory, and newActivityLog() accepts resolved values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ActivityLog_Factory implements Factory<ActivityLog> {
  private final Provider<Search> searchProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ActivityLog_Factory(
      Provider<Search> searchProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.searchProvider = searchProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ActivityLog get() {
    return provideInstance(searchProvider, retrofitProvider, rxHelperProvider);
  }

  public static ActivityLog provideInstance(
      Provider<Search> searchProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The Search provider is asked first. If that provider is Search_Factory, this call resolves
    // its six dependencies before Retrofit and RxHelper are requested here.
    return new ActivityLog(searchProvider.get(), retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ActivityLog_Factory create(
      Provider<Search> searchProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new ActivityLog_Factory(searchProvider, retrofitProvider, rxHelperProvider);
  }

  public static ActivityLog newActivityLog(
      Search search, Retrofit retrofit, RxHelper rxHelper) {
    return new ActivityLog(search, retrofit, rxHelper);
  }
}

/*
 * Dagger factory for LogApiRequest, built from a Retrofit, an RxHelper and a LogStore. The
 * constructor stores the three providers; get goes through provideInstance, which resolves each
 * provider and creates a new LogApiRequest on every call. Because of that, each instance shares
 * whatever LogStore the provider hands out. create returns a factory for given providers, and
 * newLogApiRequest builds from values already resolved.
 */
package me.stream.api.log;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;
import me.stream.log.LogStore;

import retrofit2.Retrofit;

public final class LogApiRequest_Factory implements Factory<LogApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<LogStore> logStoreProvider;

  public LogApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<LogStore> logStoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.logStoreProvider = logStoreProvider;
  }

  @Override
  public LogApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider, logStoreProvider);
  }

  public static LogApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<LogStore> logStoreProvider) {
    // Order Retrofit, RxHelper, LogStore matches the LogApiRequest constructor.
    return new LogApiRequest(retrofitProvider.get(), rxHelperProvider.get(), logStoreProvider.get());
  }

  public static LogApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider, Provider<LogStore> logStoreProvider) {
    return new LogApiRequest_Factory(retrofitProvider, rxHelperProvider, logStoreProvider);
  }

  public static LogApiRequest newLogApiRequest(Retrofit retrofit, RxHelper rxHelper,
      LogStore logStore) {
    return new LogApiRequest(retrofit, rxHelper, logStore);
  }
}

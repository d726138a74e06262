/*
 * Creates Roster instances for Dagger from three providers: a Retrofit, a base API URL string and
 * an RxHelper. get() delegates to provideInstance(), which pulls one value from each provider and
 * passes them to the Roster constructor, so every get() yields a new Roster. create() bundles
 * providers into a factory; newRoster() takes ready values.
 */
package me.stream.chat.roster;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Roster_Factory implements Factory<Roster> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Roster_Factory(Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Roster get() {
    return provideInstance(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Roster provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider, Provider<RxHelper> rxHelperProvider) {
    // Argument order must stay Retrofit, base URL, then RxHelper to match the Roster constructor.
    return new Roster(retrofitProvider.get(), baseApiUrlProvider.get(), rxHelperProvider.get());
  }

  public static Roster_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider, Provider<RxHelper> rxHelperProvider) {
    return new Roster_Factory(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Roster newRoster(Retrofit retrofit, String baseApiUrl, RxHelper rxHelper) {
    return new Roster(retrofit, baseApiUrl, rxHelper);
  }
}

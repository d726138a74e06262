/*
 * Supplies SubscriberList instances for injection. Each get() pulls Retrofit, FollowManager,
 * RxHelper and a base API URL string from their providers at that moment and builds a new list.
 * create() wraps the providers, and newSubscriberList() takes ready values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SubscriberList_Factory implements Factory<SubscriberList> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * The base API URL comes in as a plain String from its own provider, so whatever binding
   * supplies that String decides the URL each list receives.
   */
  private final Provider<String> baseApiUrlProvider;

  public SubscriberList_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.followManagerProvider = followManagerProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  @Override
  public SubscriberList get() {
    return provideInstance(retrofitProvider, followManagerProvider, rxHelperProvider, baseApiUrlProvider);
  }

  public static SubscriberList provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    // The order must match the constructor: Retrofit, FollowManager, RxHelper, then the URL.
    // Swapping positions between same-typed values would not be caught by type checks for the
    // String.
    return new SubscriberList(retrofitProvider.get(), followManagerProvider.get(), rxHelperProvider.get(), baseApiUrlProvider.get());
  }

  public static SubscriberList_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    return new SubscriberList_Factory(retrofitProvider, followManagerProvider, rxHelperProvider, baseApiUrlProvider);
  }

  /**
   * Builds directly from given values, with no provider consulted.
   */
  public static SubscriberList newSubscriberList(Retrofit retrofit, FollowManager followManager, RxHelper rxHelper, String baseApiUrl) {
    return new SubscriberList(retrofit, followManager, rxHelper, baseApiUrl);
  }
}

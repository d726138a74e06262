/*
 * Assembles Search objects for Dagger from six providers: Retrofit, RxHelper, FollowManager,
 * StreamSubscriptionList, SubscriberList and a base API URL string. The constructor only keeps the
 * providers, and get() forwards all six to provideInstance. That method resolves each provider and
 * builds a new Search on every call. create() wires the factory, and newSearch() takes six
 * resolved values.
 */
package me.stream.data.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;
import me.stream.data.profile.SubscriberList;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Search_Factory implements Factory<Search> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<StreamSubscriptionList> streamSubscriptionListProvider;

  private final Provider<SubscriberList> subscriberListProvider;

  /**
   * This unqualified Provider<String> supplies the value passed to Search as baseApiUrl, with no
   * check applied here.
   */
  private final Provider<String> baseApiUrlProvider;

  public Search_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscriberList> subscriberListProvider,
      Provider<String> baseApiUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.followManagerProvider = followManagerProvider;
    this.streamSubscriptionListProvider = streamSubscriptionListProvider;
    this.subscriberListProvider = subscriberListProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  @Override
  public Search get() {
    // Arguments must stay in the constructor's order; all six types differ, so a swapped pair
    // fails to compile rather than silently miswiring.
    return provideInstance(
        retrofitProvider,
        rxHelperProvider,
        followManagerProvider,
        streamSubscriptionListProvider,
        subscriberListProvider,
        baseApiUrlProvider);
  }

  public static Search provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscriberList> subscriberListProvider,
      Provider<String> baseApiUrlProvider) {
    // Java evaluates these get() calls left to right, so Retrofit is resolved first and the URL
    // string last. A provider that throws stops construction and leaves the later providers
    // unasked.
    return new Search(
        retrofitProvider.get(),
        rxHelperProvider.get(),
        followManagerProvider.get(),
        streamSubscriptionListProvider.get(),
        subscriberListProvider.get(),
        baseApiUrlProvider.get());
  }

  public static Search_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscriberList> subscriberListProvider,
      Provider<String> baseApiUrlProvider) {
    return new Search_Factory(
        retrofitProvider,
        rxHelperProvider,
        followManagerProvider,
        streamSubscriptionListProvider,
        subscriberListProvider,
        baseApiUrlProvider);
  }

  /**
   * Serves callers that already hold resolved dependencies; no providers are involved, and each
   * call constructs a new Search.
   */
  public static Search newSearch(
      Retrofit retrofit,
      RxHelper rxHelper,
      FollowManager followManager,
      StreamSubscriptionList streamSubscriptionList,
      SubscriberList subscriberList,
      String baseApiUrl) {
    return new Search(
        retrofit,
        rxHelper,
        followManager,
        streamSubscriptionList,
        subscriberList,
        baseApiUrl);
  }
}

/*
 * Builds StreamSubscriptionListScreen.Presenter objects for Dagger from six providers: the
 * subscription list, the change-recurring request, the user public id, a URL handler, the
 * animation delay and analytics. get passes its stored providers to provideInstance, which calls
 * each provider once, left to right, and builds a new Presenter from the results. So every get
 * yields a separate Presenter. create and the constructor are two ways to make the factory;
 * newPresenter skips providers and takes the values directly.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.util.Analytics;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class StreamSubscriptionListScreen_Presenter_Factory implements Factory<StreamSubscriptionListScreen.Presenter> {
  private final Provider<StreamSubscriptionList> streamSubscriptionListProvider;

  private final Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider;

  /**
   * The type Provider<String> does not tell the id apart from any other String binding. So the
   * compiler cannot catch a caller passing the wrong String provider in this position.
   */
  private final Provider<String> userPublicIdProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; no value is fetched until get is called.
   */
  public StreamSubscriptionListScreen_Presenter_Factory(
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<String> userPublicIdProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Analytics> analyticsProvider) {
    this.streamSubscriptionListProvider = streamSubscriptionListProvider;
    this.subscribeChangeRecurringApiRequestProvider = subscribeChangeRecurringApiRequestProvider;
    this.userPublicIdProvider = userPublicIdProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StreamSubscriptionListScreen.Presenter get() {
    return provideInstance(streamSubscriptionListProvider, subscribeChangeRecurringApiRequestProvider, userPublicIdProvider, urlHandlerProvider, shortAnimTimeDelayProvider, analyticsProvider);
  }

  public static StreamSubscriptionListScreen.Presenter provideInstance(
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<String> userPublicIdProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Analytics> analyticsProvider) {
    // Providers are called in parameter order, so any side effects of building one dependency
    // happen before the next. The order must match the Presenter constructor, which takes the same
    // six values in this sequence.
    return new StreamSubscriptionListScreen.Presenter(streamSubscriptionListProvider.get(), subscribeChangeRecurringApiRequestProvider.get(), userPublicIdProvider.get(), urlHandlerProvider.get(), shortAnimTimeDelayProvider.get(), analyticsProvider.get());
  }

  public static StreamSubscriptionListScreen_Presenter_Factory create(
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<String> userPublicIdProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Analytics> analyticsProvider) {
    return new StreamSubscriptionListScreen_Presenter_Factory(streamSubscriptionListProvider, subscribeChangeRecurringApiRequestProvider, userPublicIdProvider, urlHandlerProvider, shortAnimTimeDelayProvider, analyticsProvider);
  }

  /**
   * Lets code that already holds the six values build a Presenter without going through providers.
   * The argument order is the same as in provideInstance.
   */
  public static StreamSubscriptionListScreen.Presenter newPresenter(
      StreamSubscriptionList streamSubscriptionList,
      SubscribeChangeRecurringApiRequest subscribeChangeRecurringApiRequest, String userPublicId,
      UrlHandler urlHandler, ShortAnimTimeDelay shortAnimTimeDelay, Analytics analytics) {
    return new StreamSubscriptionListScreen.Presenter(streamSubscriptionList, subscribeChangeRecurringApiRequest, userPublicId, urlHandler, shortAnimTimeDelay, analytics);
  }
}

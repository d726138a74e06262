/*
 * Builds SubAndGiftModalPresenter objects from fourteen providers. These cover the presenter
 * callback, balances, the sparkle block, analytics, error reporting, gift amounts, gift and
 * subscription factories, the subscription list, the recurring-subscription request, placements,
 * username colors and loyalty. The constructor and create only keep the providers. get() passes
 * all of them to provideInstance, which resolves each one once and calls the presenter constructor
 * by position. newSubAndGiftModalPresenter skips providers for callers that already hold all
 * fourteen values. The parameter order here and in the presenter constructor must stay aligned.
 */
package me.stream.screen.common.subandgift;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.stream.api.subscription.SubscribeChangeRecurringApiRequest;
import me.stream.chat.message.UsernameColors;
import me.stream.data.placements.Placements;
import me.stream.data.product.GiftFactory;
import me.stream.data.product.SubscribeToStreamFactory;
import me.stream.data.product.UnlockUsernameColorFactory;
import me.stream.data.profile.Balances;
import me.stream.data.profile.Loyalty;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.log.ErrorReporter;
import me.stream.model.store.SparkleBlock;
import me.stream.util.Analytics;

public final class SubAndGiftModalPresenter_Factory implements Factory<SubAndGiftModalPresenter> {
  /**
   * The callback type is nested in the presenter, so it is supplied through this provider rather
   * than passed in by the caller of get().
   */
  private final Provider<SubAndGiftModalPresenter.Callback> callbackProvider;

  private final Provider<Balances> balancesProvider;

  private final Provider<SparkleBlock> sparkleBlockProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * This provider hands over a plain List of Integer with no wrapper type. Whatever binding
   * supplies it decides the list's contents and whether it may be empty; this factory passes it
   * through unchanged.
   */
  private final Provider<List<Integer>> sparkleGiftAmountsProvider;

  private final Provider<GiftFactory> giftFactoryProvider;

  private final Provider<StreamSubscriptionList> streamSubscriptionListProvider;

  /**
   * Only a provider of the request is stored, so no request object is obtained until a presenter
   * is built.
   */
  private final Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider;

  private final Provider<SubscribeToStreamFactory> subscribeToStreamFactoryProvider;

  private final Provider<Placements> placementsProvider;

  private final Provider<UsernameColors> usernameColorsProvider;

  private final Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider;

  private final Provider<Loyalty> loyaltyProvider;

  /**
   * The constructor only assigns the fields and queries no provider. A null provider is therefore
   * not detected here; it fails later, when get() dereferences it.
   */
  public SubAndGiftModalPresenter_Factory(
      Provider<SubAndGiftModalPresenter.Callback> callbackProvider,
      Provider<Balances> balancesProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<List<Integer>> sparkleGiftAmountsProvider,
      Provider<GiftFactory> giftFactoryProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<SubscribeToStreamFactory> subscribeToStreamFactoryProvider,
      Provider<Placements> placementsProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider,
      Provider<Loyalty> loyaltyProvider) {
    this.callbackProvider = callbackProvider;
    this.balancesProvider = balancesProvider;
    this.sparkleBlockProvider = sparkleBlockProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.sparkleGiftAmountsProvider = sparkleGiftAmountsProvider;
    this.giftFactoryProvider = giftFactoryProvider;
    this.streamSubscriptionListProvider = streamSubscriptionListProvider;
    this.subscribeChangeRecurringApiRequestProvider = subscribeChangeRecurringApiRequestProvider;
    this.subscribeToStreamFactoryProvider = subscribeToStreamFactoryProvider;
    this.placementsProvider = placementsProvider;
    this.usernameColorsProvider = usernameColorsProvider;
    this.unlockUsernameColorFactoryProvider = unlockUsernameColorFactoryProvider;
    this.loyaltyProvider = loyaltyProvider;
  }

  /**
   * Every call produces a separate presenter. The values it receives are new or shared depending
   * only on how each provider is bound.
   */
  @Override
  public SubAndGiftModalPresenter get() {
    return provideInstance(
        callbackProvider,
        balancesProvider,
        sparkleBlockProvider,
        analyticsProvider,
        errorReporterProvider,
        sparkleGiftAmountsProvider,
        giftFactoryProvider,
        streamSubscriptionListProvider,
        subscribeChangeRecurringApiRequestProvider,
        subscribeToStreamFactoryProvider,
        placementsProvider,
        usernameColorsProvider,
        unlockUsernameColorFactoryProvider,
        loyaltyProvider);
  }

  public static SubAndGiftModalPresenter provideInstance(
      Provider<SubAndGiftModalPresenter.Callback> callbackProvider,
      Provider<Balances> balancesProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<List<Integer>> sparkleGiftAmountsProvider,
      Provider<GiftFactory> giftFactoryProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<SubscribeToStreamFactory> subscribeToStreamFactoryProvider,
      Provider<Placements> placementsProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider,
      Provider<Loyalty> loyaltyProvider) {
    // The fourteen providers are queried left to right in exactly this order. If one throws, for
    // example the error reporter's provider, the callback, balances, sparkle block and analytics
    // have already been resolved, the rest are not, and no presenter is created.
    return new SubAndGiftModalPresenter(
        callbackProvider.get(),
        balancesProvider.get(),
        sparkleBlockProvider.get(),
        analyticsProvider.get(),
        errorReporterProvider.get(),
        sparkleGiftAmountsProvider.get(),
        giftFactoryProvider.get(),
        streamSubscriptionListProvider.get(),
        subscribeChangeRecurringApiRequestProvider.get(),
        subscribeToStreamFactoryProvider.get(),
        placementsProvider.get(),
        usernameColorsProvider.get(),
        unlockUsernameColorFactoryProvider.get(),
        loyaltyProvider.get());
  }

  /**
   * This is the usual way to get the factory. It is equivalent to calling the public constructor
   * with the same fourteen providers in the same order.
   */
  public static SubAndGiftModalPresenter_Factory create(
      Provider<SubAndGiftModalPresenter.Callback> callbackProvider,
      Provider<Balances> balancesProvider,
      Provider<SparkleBlock> sparkleBlockProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<List<Integer>> sparkleGiftAmountsProvider,
      Provider<GiftFactory> giftFactoryProvider,
      Provider<StreamSubscriptionList> streamSubscriptionListProvider,
      Provider<SubscribeChangeRecurringApiRequest> subscribeChangeRecurringApiRequestProvider,
      Provider<SubscribeToStreamFactory> subscribeToStreamFactoryProvider,
      Provider<Placements> placementsProvider,
      Provider<UsernameColors> usernameColorsProvider,
      Provider<UnlockUsernameColorFactory> unlockUsernameColorFactoryProvider,
      Provider<Loyalty> loyaltyProvider) {
    return new SubAndGiftModalPresenter_Factory(
        callbackProvider,
        balancesProvider,
        sparkleBlockProvider,
        analyticsProvider,
        errorReporterProvider,
        sparkleGiftAmountsProvider,
        giftFactoryProvider,
        streamSubscriptionListProvider,
        subscribeChangeRecurringApiRequestProvider,
        subscribeToStreamFactoryProvider,
        placementsProvider,
        usernameColorsProvider,
        unlockUsernameColorFactoryProvider,
        loyaltyProvider);
  }

  /**
   * This path uses no providers. It is useful where every dependency is already a concrete value,
   * such as a hand-built test setup. The arguments reach the presenter constructor in the same
   * fixed order as provideInstance uses.
   */
  public static SubAndGiftModalPresenter newSubAndGiftModalPresenter(
      SubAndGiftModalPresenter.Callback callback,
      Balances balances,
      SparkleBlock sparkleBlock,
      Analytics analytics,
      ErrorReporter errorReporter,
      List<Integer> sparkleGiftAmounts,
      GiftFactory giftFactory,
      StreamSubscriptionList streamSubscriptionList,
      SubscribeChangeRecurringApiRequest subscribeChangeRecurringApiRequest,
      SubscribeToStreamFactory subscribeToStreamFactory,
      Placements placements,
      UsernameColors usernameColors,
      UnlockUsernameColorFactory unlockUsernameColorFactory,
      Loyalty loyalty) {
    return new SubAndGiftModalPresenter(
        callback,
        balances,
        sparkleBlock,
        analytics,
        errorReporter,
        sparkleGiftAmounts,
        giftFactory,
        streamSubscriptionList,
        subscribeChangeRecurringApiRequest,
        subscribeToStreamFactory,
        placements,
        usernameColors,
        unlockUsernameColorFactory,
        loyalty);
  }
}

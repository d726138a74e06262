/*
 * Builds ReferralModalPresenter objects from four providers. The constructor and create only store
 * the providers. Each get() goes through provideInstance, which takes one value from every
 * provider and passes them by position to the presenter constructor. newReferralModalPresenter
 * does the same construction for callers that already hold the four values.
 */
package me.stream.screen.common.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.uidata.referral.ReferralsUI;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper;
import me.stream.util.UrlHandler;

public final class ReferralModalPresenter_Factory implements Factory<ReferralModalPresenter> {
  /**
   * The providers are stored unresolved, so building this factory asks no provider for a value;
   * that waits until get() or provideInstance runs.
   */
  private final Provider<ReferralsUI> referralsProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<UriHelper> uriHelperProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public ReferralModalPresenter_Factory(
      Provider<ReferralsUI> referralsProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.referralsProvider = referralsProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.uriHelperProvider = uriHelperProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  /**
   * Each call builds a new ReferralModalPresenter. Whether the four dependencies are shared
   * between calls depends on the providers passed in, not on this class.
   */
  @Override
  public ReferralModalPresenter get() {
    return provideInstance(
        referralsProvider, urlHandlerProvider, uriHelperProvider, shortAnimTimeDelayProvider);
  }

  public static ReferralModalPresenter provideInstance(
      Provider<ReferralsUI> referralsProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // Java evaluates the arguments left to right, so the providers are queried in this order. If
    // one throws, the earlier ones have already been resolved and no presenter is built.
    return new ReferralModalPresenter(
        referralsProvider.get(),
        urlHandlerProvider.get(),
        uriHelperProvider.get(),
        shortAnimTimeDelayProvider.get());
  }

  public static ReferralModalPresenter_Factory create(
      Provider<ReferralsUI> referralsProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new ReferralModalPresenter_Factory(
        referralsProvider, urlHandlerProvider, uriHelperProvider, shortAnimTimeDelayProvider);
  }

  public static ReferralModalPresenter newReferralModalPresenter(
      ReferralsUI referralsUI,
      UrlHandler urlHandler,
      UriHelper uriHelper,
      ShortAnimTimeDelay shortAnimTimeDelay) {
    return new ReferralModalPresenter(referralsUI, urlHandler, uriHelper, shortAnimTimeDelay);
  }
}

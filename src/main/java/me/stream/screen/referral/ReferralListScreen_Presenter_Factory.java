/*
 * Creates ReferralListScreen.Presenter objects from four providers: referral UI data, a channel
 * URL string, a short animation delay and an error reporter. get() passes the stored providers to
 * provideInstance, which resolves each one and calls the presenter constructor. create only builds
 * the factory, and newPresenter constructs the presenter straight from values.
 */
package me.stream.screen.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.uidata.referral.ReferralsUI;
import me.stream.util.ShortAnimTimeDelay;

public final class ReferralListScreen_Presenter_Factory
    implements Factory<ReferralListScreen.Presenter> {
  private final Provider<ReferralsUI> referralsUIProvider;

  /**
   * The type alone does not tell this apart from any other String, so whoever calls create must
   * pass the channel URL provider in this position.
   */
  private final Provider<String> usersChannelUrlProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ReferralListScreen_Presenter_Factory(Provider<ReferralsUI> referralsUIProvider,
      Provider<String> usersChannelUrlProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.referralsUIProvider = referralsUIProvider;
    this.usersChannelUrlProvider = usersChannelUrlProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public ReferralListScreen.Presenter get() {
    return provideInstance(referralsUIProvider, usersChannelUrlProvider, shortAnimTimeDelayProvider, errorReporterProvider);
  }

  public static ReferralListScreen.Presenter provideInstance(Provider<ReferralsUI> referralsUIProvider, Provider<String> usersChannelUrlProvider, Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<ErrorReporter> errorReporterProvider) {
    // The argument order matches the presenter constructor: UI data, URL, delay, reporter. All
    // four providers are resolved again on every call.
    return new ReferralListScreen.Presenter(referralsUIProvider.get(), usersChannelUrlProvider.get(), shortAnimTimeDelayProvider.get(), errorReporterProvider.get());
  }

  public static ReferralListScreen_Presenter_Factory create(
      Provider<ReferralsUI> referralsUIProvider,
      Provider<String> usersChannelUrlProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ReferralListScreen_Presenter_Factory(referralsUIProvider, usersChannelUrlProvider, shortAnimTimeDelayProvider, errorReporterProvider);
  }

  public static ReferralListScreen.Presenter newPresenter(ReferralsUI referralsUI, String usersChannelUrl, ShortAnimTimeDelay shortAnimTimeDelay, ErrorReporter errorReporter) {
    // This path bypasses the providers; usersChannelUrl is passed through exactly as given, with
    // no null check here.
    return new ReferralListScreen.Presenter(referralsUI, usersChannelUrl, shortAnimTimeDelay, errorReporter);
  }
}

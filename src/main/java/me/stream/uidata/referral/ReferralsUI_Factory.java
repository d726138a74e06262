/*
 * Produces ReferralsUI instances from four dependencies: Referrals, MeManager, KeyValueStore and
 * ErrorReporter, each reached through a Provider. The factory keeps the providers from create() or
 * its constructor, and each get() forwards them to provideInstance, which resolves all four and
 * calls the ReferralsUI constructor. newReferralsUI does the same construction from objects the
 * caller already has.
 */
package me.stream.uidata.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.common.KeyValueStore;
import me.stream.data.profile.MeManager;
import me.stream.data.referral.Referrals;
import me.stream.log.ErrorReporter;

public final class ReferralsUI_Factory implements Factory<ReferralsUI> {
  private final Provider<Referrals> referralsProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Providers are stored without checks, so a null provider fails only later, when get() tries to
   * call it.
   */
  public ReferralsUI_Factory(
      Provider<Referrals> referralsProvider,
      Provider<MeManager> meManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.referralsProvider = referralsProvider;
    this.meManagerProvider = meManagerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public ReferralsUI get() {
    return provideInstance(
        referralsProvider, meManagerProvider, keyValueStoreProvider, errorReporterProvider);
  }

  public static ReferralsUI provideInstance(
      Provider<Referrals> referralsProvider,
      Provider<MeManager> meManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Resolution follows argument order, with referrals first and errorReporter last. An exception
    // from any provider propagates out of get(), and no ReferralsUI is built.
    return new ReferralsUI(
        referralsProvider.get(),
        meManagerProvider.get(),
        keyValueStoreProvider.get(),
        errorReporterProvider.get());
  }

  public static ReferralsUI_Factory create(
      Provider<Referrals> referralsProvider,
      Provider<MeManager> meManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ReferralsUI_Factory(
        referralsProvider, meManagerProvider, keyValueStoreProvider, errorReporterProvider);
  }

  public static ReferralsUI newReferralsUI(
      Referrals referrals,
      MeManager meManager,
      KeyValueStore keyValueStore,
      ErrorReporter errorReporter) {
    return new ReferralsUI(referrals, meManager, keyValueStore, errorReporter);
  }
}

/*
 * Hands Dagger new Referrals objects built from a Retrofit provider and an RxHelper provider.
 * get() reads both providers each time and constructs a new instance. create() makes the factory,
 * and newReferrals() builds from values already in hand.
 */
package me.stream.data.referral;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Referrals_Factory implements Factory<Referrals> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Referrals_Factory(Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Referrals get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static Referrals provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, matching the order of the Referrals constructor, and
    // no instance is cached between calls.
    return new Referrals(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static Referrals_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new Referrals_Factory(retrofitProvider, rxHelperProvider);
  }

  public static Referrals newReferrals(Retrofit retrofit, RxHelper rxHelper) {
    return new Referrals(retrofit, rxHelper);
  }
}

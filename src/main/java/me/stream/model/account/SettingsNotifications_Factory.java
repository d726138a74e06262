/*
 * Supplies SettingsNotifications objects through Dagger's Factory interface, wiring in a Retrofit
 * client and an RxHelper. Both providers are kept as final fields and read only inside
 * provideInstance(). Each get() therefore yields a new SettingsNotifications built from whatever
 * the providers return at that moment.
 */
package me.stream.model.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SettingsNotifications_Factory implements Factory<SettingsNotifications> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SettingsNotifications_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SettingsNotifications get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static SettingsNotifications provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper because Java evaluates constructor arguments left to
    // right.
    return new SettingsNotifications(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static SettingsNotifications_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new SettingsNotifications_Factory(retrofitProvider, rxHelperProvider);
  }

  public static SettingsNotifications newSettingsNotifications(
      Retrofit retrofit, RxHelper rxHelper) {
    return new SettingsNotifications(retrofit, rxHelper);
  }
}

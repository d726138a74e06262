/*
 * Supplies AndroidBirthdate objects to Dagger from three providers: Retrofit, RxHelper and
 * SharedPreferences. The constructor only stores the providers. get forwards them to the static
 * provideInstance, which resolves all three and builds a new AndroidBirthdate on each call. create
 * and newAndroidBirthdate are static entry points for callers that hold providers or ready values.
 */
package me.stream.android.data.profile;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class AndroidBirthdate_Factory implements Factory<AndroidBirthdate> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AndroidBirthdate_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AndroidBirthdate get() {
    return provideInstance(retrofitProvider, rxHelperProvider, sharedPreferencesProvider);
  }

  public static AndroidBirthdate provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Each provider's get runs here, at request time and in constructor argument order, never when
    // the factory is built.
    return new AndroidBirthdate(
        retrofitProvider.get(), rxHelperProvider.get(), sharedPreferencesProvider.get());
  }

  public static AndroidBirthdate_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AndroidBirthdate_Factory(
        retrofitProvider, rxHelperProvider, sharedPreferencesProvider);
  }

  public static AndroidBirthdate newAndroidBirthdate(
      Retrofit retrofit, RxHelper rxHelper, SharedPreferences sharedPreferences) {
    return new AndroidBirthdate(retrofit, rxHelper, sharedPreferences);
  }
}

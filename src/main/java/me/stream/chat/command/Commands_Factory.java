/*
 * Builds Commands objects from a Retrofit instance and an RxHelper. Both providers are resolved on
 * each get and a new Commands is constructed every time. create mirrors the constructor, and
 * newCommands takes ready values.
 */
package me.stream.chat.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Commands_Factory implements Factory<Commands> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Commands_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Commands get() {
    return provideInstance(
        retrofitProvider,
        rxHelperProvider);
  }

  public static Commands provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, so an exception from the Retrofit provider means the
    // RxHelper provider is never called.
    return new Commands(
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static Commands_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Commands_Factory(
        retrofitProvider,
        rxHelperProvider);
  }

  public static Commands newCommands(
      Retrofit retrofit,
      RxHelper rxHelper) {
    // Takes instances directly, so no provider is involved.
    return new Commands(
        retrofit,
        rxHelper);
  }
}

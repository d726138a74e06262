/*
 * Builds EraseCommand objects from the same two dependencies as Commands, a Retrofit instance and
 * an RxHelper. The providers are stored first. Each get resolves them and creates a new
 * EraseCommand.
 */
package me.stream.chat.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class EraseCommand_Factory implements Factory<EraseCommand> {
  /**
   * Final and set once. The factory calls it on every get, never during construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public EraseCommand_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public EraseCommand get() {
    return provideInstance(
        retrofitProvider,
        rxHelperProvider);
  }

  public static EraseCommand provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new EraseCommand(
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static EraseCommand_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new EraseCommand_Factory(
        retrofitProvider,
        rxHelperProvider);
  }

  public static EraseCommand newEraseCommand(
      Retrofit retrofit,
      RxHelper rxHelper) {
    // Ready instances pass straight to the constructor with no provider lookup.
    return new EraseCommand(
        retrofit,
        rxHelper);
  }
}

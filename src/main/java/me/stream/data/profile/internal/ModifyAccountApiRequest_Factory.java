/*
 * Produces ModifyAccountApiRequest objects for Dagger from Retrofit, RxHelper and Gson providers.
 * Values are pulled only inside provideInstance, which get() calls, so each get() builds a new
 * instance from whatever the providers return at that moment. create() wires the factory, and
 * newModifyAccountApiRequest() takes resolved values.
 */
package me.stream.data.profile.internal;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ModifyAccountApiRequest_Factory implements Factory<ModifyAccountApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<Gson> gsonProvider;

  public ModifyAccountApiRequest_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ModifyAccountApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider, gsonProvider);
  }

  public static ModifyAccountApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider, Provider<Gson> gsonProvider) {
    // Providers are queried left to right: Retrofit, then RxHelper, then Gson. An exception from
    // one leaves the later ones unasked, and no instance is built.
    return new ModifyAccountApiRequest(
        retrofitProvider.get(), rxHelperProvider.get(), gsonProvider.get());
  }

  public static ModifyAccountApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider, Provider<Gson> gsonProvider) {
    return new ModifyAccountApiRequest_Factory(retrofitProvider, rxHelperProvider, gsonProvider);
  }

  public static ModifyAccountApiRequest newModifyAccountApiRequest(
      Retrofit retrofit, RxHelper rxHelper, Gson gson) {
    return new ModifyAccountApiRequest(retrofit, rxHelper, gson);
  }
}

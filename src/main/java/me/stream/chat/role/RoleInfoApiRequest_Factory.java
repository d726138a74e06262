/*
 * Creates RoleInfoApiRequest instances for Dagger from a Retrofit provider and an RxHelper
 * provider. Each get() call pulls fresh values from both providers and builds a new instance,
 * while create() wraps providers into a factory and newRoleInfoApiRequest() takes ready values
 * directly.
 */
package me.stream.chat.role;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class RoleInfoApiRequest_Factory implements Factory<RoleInfoApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public RoleInfoApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public RoleInfoApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static RoleInfoApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Arguments follow the constructor's order, Retrofit before RxHelper.
    return new RoleInfoApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static RoleInfoApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new RoleInfoApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static RoleInfoApiRequest newRoleInfoApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new RoleInfoApiRequest(retrofit, rxHelper);
  }
}

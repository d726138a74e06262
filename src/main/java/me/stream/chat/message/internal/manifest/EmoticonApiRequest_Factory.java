/*
 * Supplies EmoticonApiRequest objects. get() resolves a Retrofit and an RxHelper from the stored
 * providers on every call and passes them to the constructor. create() builds the factory from
 * providers, and newEmoticonApiRequest() constructs the request from objects the caller already
 * has.
 */
package me.stream.chat.message.internal.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class EmoticonApiRequest_Factory implements Factory<EmoticonApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public EmoticonApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public EmoticonApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static EmoticonApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The constructor marks its Retrofit @Named("retrofitDefault"), so the object received depends
    // on the binding this provider was wired to.
    return new EmoticonApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static EmoticonApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new EmoticonApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static EmoticonApiRequest newEmoticonApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new EmoticonApiRequest(retrofit, rxHelper);
  }
}

/*
 * Supplies ChatRoomPreferencesApiRequest objects for dependency injection. Each call of get
 * resolves a Retrofit and an RxHelper from the two stored providers and passes them to the
 * constructor, so every call builds a new instance.
 */
package me.stream.chat.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ChatRoomPreferencesApiRequest_Factory
    implements Factory<ChatRoomPreferencesApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public ChatRoomPreferencesApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public ChatRoomPreferencesApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  /**
   * Reads each provider once per call. Whether the Retrofit and RxHelper are shared between
   * instances depends on what those providers return.
   */
  public static ChatRoomPreferencesApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new ChatRoomPreferencesApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static ChatRoomPreferencesApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new ChatRoomPreferencesApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  /**
   * Skips the providers and takes dependencies that are already resolved, for example when wiring
   * by hand.
   */
  public static ChatRoomPreferencesApiRequest newChatRoomPreferencesApiRequest(Retrofit retrofit,
      RxHelper rxHelper) {
    return new ChatRoomPreferencesApiRequest(retrofit, rxHelper);
  }
}

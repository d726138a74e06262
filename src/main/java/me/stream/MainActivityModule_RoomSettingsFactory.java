/*
 * Supplies RoomSettings by fetching a ChatRoomPreferencesApiRequest from its provider and handing
 * it to the module's roomSettings method. The request object is resolved once per get call, and
 * the module's result is returned only if it is non-null.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.chat.settings.ChatRoomPreferencesApiRequest;
import me.stream.chat.settings.RoomSettings;

public final class MainActivityModule_RoomSettingsFactory implements Factory<RoomSettings> {
  private final MainActivityModule module;

  private final Provider<ChatRoomPreferencesApiRequest> apiRequestProvider;

  public MainActivityModule_RoomSettingsFactory(MainActivityModule module,
      Provider<ChatRoomPreferencesApiRequest> apiRequestProvider) {
    this.module = module;
    this.apiRequestProvider = apiRequestProvider;
  }

  @Override
  public RoomSettings get() {
    return provideInstance(module, apiRequestProvider);
  }

  /**
   * create builds the factory, get delegates here, and this method delegates to the proxy, so all
   * three entry points share one code path.
   */
  public static RoomSettings provideInstance(MainActivityModule module,
      Provider<ChatRoomPreferencesApiRequest> apiRequestProvider) {
    return proxyRoomSettings(module, apiRequestProvider.get());
  }

  public static MainActivityModule_RoomSettingsFactory create(MainActivityModule module,
      Provider<ChatRoomPreferencesApiRequest> apiRequestProvider) {
    return new MainActivityModule_RoomSettingsFactory(module, apiRequestProvider);
  }

  /**
   * This is the only place where the module is invoked. A null RoomSettings fails immediately with
   * the fixed message.
   */
  public static RoomSettings proxyRoomSettings(MainActivityModule instance,
      ChatRoomPreferencesApiRequest apiRequest) {
    return Preconditions.checkNotNull(instance.roomSettings(apiRequest),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

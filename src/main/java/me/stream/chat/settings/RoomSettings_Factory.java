/*
 * Supplies RoomSettings objects for dependency injection. get pulls a
 * ChatRoomPreferencesApiRequest from the stored provider and constructs a new RoomSettings on each
 * call. Each instance therefore has its own subject, cached Combo and request handles.
 */
package me.stream.chat.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomSettings_Factory implements Factory<RoomSettings> {
  private final Provider<ChatRoomPreferencesApiRequest> chatRoomPreferencesApiRequestProvider;

  public RoomSettings_Factory(
      Provider<ChatRoomPreferencesApiRequest> chatRoomPreferencesApiRequestProvider) {
    this.chatRoomPreferencesApiRequestProvider = chatRoomPreferencesApiRequestProvider;
  }

  @Override
  public RoomSettings get() {
    return provideInstance(chatRoomPreferencesApiRequestProvider);
  }

  public static RoomSettings provideInstance(
      Provider<ChatRoomPreferencesApiRequest> chatRoomPreferencesApiRequestProvider) {
    return new RoomSettings(chatRoomPreferencesApiRequestProvider.get());
  }

  public static RoomSettings_Factory create(
      Provider<ChatRoomPreferencesApiRequest> chatRoomPreferencesApiRequestProvider) {
    return new RoomSettings_Factory(chatRoomPreferencesApiRequestProvider);
  }

  /**
   * Builds a RoomSettings directly from an already-resolved request object, without going through
   * a provider.
   */
  public static RoomSettings newRoomSettings(
      ChatRoomPreferencesApiRequest chatRoomPreferencesApiRequest) {
    return new RoomSettings(chatRoomPreferencesApiRequest);
  }
}

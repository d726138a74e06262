/*
 * Creates RoomSettingsPresenter objects from four providers: the RoomSettings, a list of room
 * modes paired with String labels, a list of SlowChat entries and a list of link modes paired with
 * String labels. get() passes all four to provideInstance, which resolves each one and calls the
 * constructor in that fixed order. create() wraps the providers in a new factory.
 * newRoomSettingsPresenter takes the values directly.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

import me.stream.chat.settings.LinkMode;
import me.stream.chat.settings.RoomMode;
import me.stream.chat.settings.RoomSettings;
import me.stream.chat.settings.SlowChat;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RoomSettingsPresenter_Factory implements Factory<RoomSettingsPresenter> {
  private final Provider<RoomSettings> roomSettingsProvider;

  // Each Pair joins a RoomMode with its String label. The list is handed to the presenter as-is.
  private final Provider<List<Pair<RoomMode, String>>> chatRoomModeLabelsProvider;

  // A plain list of SlowChat values, with no labels attached.
  private final Provider<List<SlowChat>> slowChatListProvider;

  // Same shape as the room-mode list, but keyed by LinkMode. The two lists have different type
  // arguments and cannot be swapped at compile time.
  private final Provider<List<Pair<LinkMode, String>>> chatRoomLinkModeLabelsProvider;

  public RoomSettingsPresenter_Factory(Provider<RoomSettings> roomSettingsProvider,
      Provider<List<Pair<RoomMode, String>>> chatRoomModeLabelsProvider,
      Provider<List<SlowChat>> slowChatListProvider,
      Provider<List<Pair<LinkMode, String>>> chatRoomLinkModeLabelsProvider) {
    this.roomSettingsProvider = roomSettingsProvider;
    this.chatRoomModeLabelsProvider = chatRoomModeLabelsProvider;
    this.slowChatListProvider = slowChatListProvider;
    this.chatRoomLinkModeLabelsProvider = chatRoomLinkModeLabelsProvider;
  }

  @Override
  public RoomSettingsPresenter get() {
    return provideInstance(roomSettingsProvider, chatRoomModeLabelsProvider, slowChatListProvider, chatRoomLinkModeLabelsProvider);
  }

  public static RoomSettingsPresenter provideInstance(
      Provider<RoomSettings> roomSettingsProvider,
      Provider<List<Pair<RoomMode, String>>> chatRoomModeLabelsProvider,
      Provider<List<SlowChat>> slowChatListProvider,
      Provider<List<Pair<LinkMode, String>>> chatRoomLinkModeLabelsProvider) {
    // Arguments are resolved left to right and passed positionally. They must follow the
    // constructor order: settings, mode labels, slow chat list, link-mode labels.
    return new RoomSettingsPresenter(roomSettingsProvider.get(), chatRoomModeLabelsProvider.get(), slowChatListProvider.get(), chatRoomLinkModeLabelsProvider.get());
  }

  public static RoomSettingsPresenter_Factory create(
      Provider<RoomSettings> roomSettingsProvider,
      Provider<List<Pair<RoomMode, String>>> chatRoomModeLabelsProvider,
      Provider<List<SlowChat>> slowChatListProvider,
      Provider<List<Pair<LinkMode, String>>> chatRoomLinkModeLabelsProvider) {
    return new RoomSettingsPresenter_Factory(roomSettingsProvider, chatRoomModeLabelsProvider, slowChatListProvider, chatRoomLinkModeLabelsProvider);
  }

  // Passes the four values to the constructor unchanged, in the same order as provideInstance.
  public static RoomSettingsPresenter newRoomSettingsPresenter(RoomSettings roomSettings,
      List<Pair<RoomMode, String>> chatRoomModeLabels, List<SlowChat> slowChatList,
      List<Pair<LinkMode, String>> chatRoomLinkModeLabels) {
    return new RoomSettingsPresenter(roomSettings, chatRoomModeLabels, slowChatList, chatRoomLinkModeLabels);
  }
}

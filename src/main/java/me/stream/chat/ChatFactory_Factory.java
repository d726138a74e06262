/*
 * Assembles a ChatFactory from eleven dependencies: the chat manager, room settings, the message
 * list holder, the parser, the ignore request, the command objects and the initial room state. The
 * constructor stores the eleven providers once. Each get passes them to provideInstance, which
 * resolves every one and calls the ChatFactory constructor, so repeated get calls build separate
 * ChatFactory objects. ChatManager, InitialRoomState and the four command types each have a
 * factory of the same shape. Because a Factory is also a Provider, one of those factories can be
 * passed here directly as the matching provider argument.
 */
package me.stream.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.client.ChatManager;
import me.stream.chat.client.internal.InitialRoomState;
import me.stream.chat.command.Commands;
import me.stream.chat.command.EraseCommand;
import me.stream.chat.command.HistoryCommand;
import me.stream.chat.command.SayCommand;
import me.stream.chat.command.SendCommand;
import me.stream.chat.command.internal.ChatMessageParser;
import me.stream.chat.ignore.IgnoreApiRequest;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.chat.settings.RoomSettings;

public final class ChatFactory_Factory implements Factory<ChatFactory> {
  /**
   * Each provider field is final and assigned once in the constructor. No provider is called
   * before get, so creating this factory does not create any chat component.
   */
  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<RoomSettings> roomSettingsProvider;

  private final Provider<ChatMessageListHolder> chatMessageListHolderProvider;

  private final Provider<ChatMessageParser> chatMessageParserProvider;

  private final Provider<IgnoreApiRequest> ignoreApiRequestProvider;

  private final Provider<Commands> commandsProvider;

  private final Provider<SayCommand> sayCommandProvider;

  private final Provider<EraseCommand> eraseCommandProvider;

  private final Provider<HistoryCommand> historyCommandProvider;

  private final Provider<SendCommand> sendCommandProvider;

  private final Provider<InitialRoomState> initialRoomStateProvider;

  /**
   * The parameter order matches provideInstance, create and the ChatFactory constructor. All
   * eleven types differ, so a wrong order fails to compile instead of silently swapping
   * dependencies.
   */
  public ChatFactory_Factory(
      Provider<ChatManager> chatManagerProvider,
      Provider<RoomSettings> roomSettingsProvider,
      Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<Commands> commandsProvider,
      Provider<SayCommand> sayCommandProvider,
      Provider<EraseCommand> eraseCommandProvider,
      Provider<HistoryCommand> historyCommandProvider,
      Provider<SendCommand> sendCommandProvider,
      Provider<InitialRoomState> initialRoomStateProvider) {
    this.chatManagerProvider = chatManagerProvider;
    this.roomSettingsProvider = roomSettingsProvider;
    this.chatMessageListHolderProvider = chatMessageListHolderProvider;
    this.chatMessageParserProvider = chatMessageParserProvider;
    this.ignoreApiRequestProvider = ignoreApiRequestProvider;
    this.commandsProvider = commandsProvider;
    this.sayCommandProvider = sayCommandProvider;
    this.eraseCommandProvider = eraseCommandProvider;
    this.historyCommandProvider = historyCommandProvider;
    this.sendCommandProvider = sendCommandProvider;
    this.initialRoomStateProvider = initialRoomStateProvider;
  }

  /**
   * Delegates to the static provideInstance, so this instance and callers holding loose providers
   * share one construction path.
   */
  @Override
  public ChatFactory get() {
    return provideInstance(
        chatManagerProvider,
        roomSettingsProvider,
        chatMessageListHolderProvider,
        chatMessageParserProvider,
        ignoreApiRequestProvider,
        commandsProvider,
        sayCommandProvider,
        eraseCommandProvider,
        historyCommandProvider,
        sendCommandProvider,
        initialRoomStateProvider);
  }

  public static ChatFactory provideInstance(
      Provider<ChatManager> chatManagerProvider,
      Provider<RoomSettings> roomSettingsProvider,
      Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<Commands> commandsProvider,
      Provider<SayCommand> sayCommandProvider,
      Provider<EraseCommand> eraseCommandProvider,
      Provider<HistoryCommand> historyCommandProvider,
      Provider<SendCommand> sendCommandProvider,
      Provider<InitialRoomState> initialRoomStateProvider) {
    // Each provider's get runs in argument order, from chatManagerProvider to
    // initialRoomStateProvider. An exception from any one stops construction, and the objects
    // already resolved go unused. Whether two ChatFactory objects share an instance, such as the
    // ChatMessageParser that other chat classes also take, depends only on what each provider
    // returns.
    return new ChatFactory(
        chatManagerProvider.get(),
        roomSettingsProvider.get(),
        chatMessageListHolderProvider.get(),
        chatMessageParserProvider.get(),
        ignoreApiRequestProvider.get(),
        commandsProvider.get(),
        sayCommandProvider.get(),
        eraseCommandProvider.get(),
        historyCommandProvider.get(),
        sendCommandProvider.get(),
        initialRoomStateProvider.get());
  }

  /**
   * Equivalent to the constructor: it returns a new factory that holds the eleven providers
   * unchanged and resolves none of them.
   */
  public static ChatFactory_Factory create(
      Provider<ChatManager> chatManagerProvider,
      Provider<RoomSettings> roomSettingsProvider,
      Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<IgnoreApiRequest> ignoreApiRequestProvider,
      Provider<Commands> commandsProvider,
      Provider<SayCommand> sayCommandProvider,
      Provider<EraseCommand> eraseCommandProvider,
      Provider<HistoryCommand> historyCommandProvider,
      Provider<SendCommand> sendCommandProvider,
      Provider<InitialRoomState> initialRoomStateProvider) {
    return new ChatFactory_Factory(
        chatManagerProvider,
        roomSettingsProvider,
        chatMessageListHolderProvider,
        chatMessageParserProvider,
        ignoreApiRequestProvider,
        commandsProvider,
        sayCommandProvider,
        eraseCommandProvider,
        historyCommandProvider,
        sendCommandProvider,
        initialRoomStateProvider);
  }

  /**
   * Builds a ChatFactory straight from resolved objects for a caller that already holds all
   * eleven. No provider is involved and nothing is checked for null before the constructor runs.
   */
  public static ChatFactory newChatFactory(
      ChatManager chatManager,
      RoomSettings roomSettings,
      ChatMessageListHolder chatMessageListHolder,
      ChatMessageParser chatMessageParser,
      IgnoreApiRequest ignoreApiRequest,
      Commands commands,
      SayCommand sayCommand,
      EraseCommand eraseCommand,
      HistoryCommand historyCommand,
      SendCommand sendCommand,
      InitialRoomState initialRoomState) {
    return new ChatFactory(
        chatManager,
        roomSettings,
        chatMessageListHolder,
        chatMessageParser,
        ignoreApiRequest,
        commands,
        sayCommand,
        eraseCommand,
        historyCommand,
        sendCommand,
        initialRoomState);
  }
}

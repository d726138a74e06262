/*
 * Builds ChatManager instances from a WebsocketManager, a Gson instance, a ChatMessageParser and
 * an ErrorReporter. The constructor or create stores providers. Each get resolves all four in
 * order and constructs a new ChatManager, and newChatManager does the same from ready objects. An
 * instance of this class fits where ChatFactory_Factory expects a Provider<ChatManager>.
 */
package me.stream.chat.client;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.command.internal.ChatMessageParser;
import me.stream.log.ErrorReporter;

public final class ChatManager_Factory implements Factory<ChatManager> {
  /**
   * WebsocketManager is in this same package, so it needs no import. Its provider is the first one
   * resolved on each get.
   */
  private final Provider<WebsocketManager> websocketManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ChatMessageParser> chatMessageParserProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ChatManager_Factory(
      Provider<WebsocketManager> websocketManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.websocketManagerProvider = websocketManagerProvider;
    this.gsonProvider = gsonProvider;
    this.chatMessageParserProvider = chatMessageParserProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public ChatManager get() {
    return provideInstance(
        websocketManagerProvider,
        gsonProvider,
        chatMessageParserProvider,
        errorReporterProvider);
  }

  public static ChatManager provideInstance(
      Provider<WebsocketManager> websocketManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Arguments are evaluated left to right. If the websocket or Gson provider throws, the parser
    // and error-reporter providers are never called.
    return new ChatManager(
        websocketManagerProvider.get(),
        gsonProvider.get(),
        chatMessageParserProvider.get(),
        errorReporterProvider.get());
  }

  public static ChatManager_Factory create(
      Provider<WebsocketManager> websocketManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ChatManager_Factory(
        websocketManagerProvider,
        gsonProvider,
        chatMessageParserProvider,
        errorReporterProvider);
  }

  public static ChatManager newChatManager(
      WebsocketManager websocketManager,
      Gson gson,
      ChatMessageParser chatMessageParser,
      ErrorReporter errorReporter) {
    // No null checks happen here; whatever the caller passes goes unchanged to the ChatManager
    // constructor.
    return new ChatManager(
        websocketManager,
        gson,
        chatMessageParser,
        errorReporter);
  }
}

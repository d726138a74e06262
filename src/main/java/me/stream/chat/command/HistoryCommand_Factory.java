/*
 * Builds HistoryCommand objects from a ChatMessageParser, a Gson instance, a Retrofit instance and
 * an RxHelper. The constructor or create stores four providers. Each get resolves them in that
 * order and builds a new HistoryCommand, while newHistoryCommand skips the providers.
 */
package me.stream.chat.command;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.command.internal.ChatMessageParser;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class HistoryCommand_Factory implements Factory<HistoryCommand> {
  /**
   * The same parser type is also requested by ChatManager, InitialRoomState and SayCommand. This
   * factory takes whatever its own provider returns.
   */
  private final Provider<ChatMessageParser> chatMessageParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public HistoryCommand_Factory(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Gson> gsonProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.chatMessageParserProvider = chatMessageParserProvider;
    this.gsonProvider = gsonProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public HistoryCommand get() {
    return provideInstance(
        chatMessageParserProvider,
        gsonProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static HistoryCommand provideInstance(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Gson> gsonProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The four provider calls run left to right, and a failure in any one stops construction
    // before the later providers are asked.
    return new HistoryCommand(
        chatMessageParserProvider.get(),
        gsonProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static HistoryCommand_Factory create(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Gson> gsonProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new HistoryCommand_Factory(
        chatMessageParserProvider,
        gsonProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static HistoryCommand newHistoryCommand(
      ChatMessageParser chatMessageParser,
      Gson gson,
      Retrofit retrofit,
      RxHelper rxHelper) {
    // No checks happen here; the arguments go unchanged to the HistoryCommand constructor.
    return new HistoryCommand(
        chatMessageParser,
        gson,
        retrofit,
        rxHelper);
  }
}

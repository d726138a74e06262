/*
 * Builds SayCommand objects from a ChatMessageParser, a Retrofit instance and an RxHelper. The
 * providers are stored unchanged and resolved only inside get, which constructs a new SayCommand
 * on every call. newSayCommand builds one from values the caller already has.
 */
package me.stream.chat.command;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.command.internal.ChatMessageParser;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SayCommand_Factory implements Factory<SayCommand> {
  /**
   * Kept unresolved, so constructing this factory never triggers creation of a parser.
   */
  private final Provider<ChatMessageParser> chatMessageParserProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SayCommand_Factory(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.chatMessageParserProvider = chatMessageParserProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SayCommand get() {
    return provideInstance(
        chatMessageParserProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static SayCommand provideInstance(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Resolves the parser, then Retrofit, then RxHelper, matching the SayCommand constructor.
    // Because the types are distinct, a reordering is a compile error.
    return new SayCommand(
        chatMessageParserProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static SayCommand_Factory create(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new SayCommand_Factory(
        chatMessageParserProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static SayCommand newSayCommand(
      ChatMessageParser chatMessageParser,
      Retrofit retrofit,
      RxHelper rxHelper) {
    // No provider lookup happens here.
    return new SayCommand(
        chatMessageParser,
        retrofit,
        rxHelper);
  }
}

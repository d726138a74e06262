/*
 * Builds InitialRoomState objects from a ChatMessageParser, a Retrofit instance and an RxHelper.
 * The three providers are held until get, which resolves them in that order and calls the
 * constructor. Every get therefore yields a new object, while newInitialRoomState takes
 * already-resolved values instead.
 */
package me.stream.chat.client.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.command.internal.ChatMessageParser;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class InitialRoomState_Factory implements Factory<InitialRoomState> {
  /**
   * Set only in the constructor. A null provider is accepted here and fails only when get calls
   * it.
   */
  private final Provider<ChatMessageParser> chatMessageParserProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public InitialRoomState_Factory(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.chatMessageParserProvider = chatMessageParserProvider;
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public InitialRoomState get() {
    return provideInstance(
        chatMessageParserProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  public static InitialRoomState provideInstance(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The argument order follows the InitialRoomState constructor. Because the three types differ,
    // a wrong order fails to compile.
    return new InitialRoomState(
        chatMessageParserProvider.get(),
        retrofitProvider.get(),
        rxHelperProvider.get());
  }

  public static InitialRoomState_Factory create(
      Provider<ChatMessageParser> chatMessageParserProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new InitialRoomState_Factory(
        chatMessageParserProvider,
        retrofitProvider,
        rxHelperProvider);
  }

  /**
   * Bypasses providers for callers that already hold the three dependencies.
   */
  public static InitialRoomState newInitialRoomState(
      ChatMessageParser chatMessageParser,
      Retrofit retrofit,
      RxHelper rxHelper) {
    return new InitialRoomState(
        chatMessageParser,
        retrofit,
        rxHelper);
  }
}

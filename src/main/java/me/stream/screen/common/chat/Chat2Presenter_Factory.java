/*
 * Assembles Chat2Presenter objects from nine inputs: a message list holder, chat settings, an
 * image manager, the screen-scoped chat holder, greetings and poll UI objects, a tracker, a poll
 * interval in milliseconds, and an error reporter. get() forwards the nine stored providers to
 * provideInstance, which reads each once in that order and calls the constructor. create gives a
 * factory from providers, and newChat2Presenter takes plain values, including the interval as a
 * primitive long. All three methods pass arguments in one order, which must follow the
 * constructor.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.android.chat.ChatSettings;
import me.stream.chat.message.ChatMessageListHolder;
import me.stream.log.ErrorReporter;
import me.stream.uidata.greetings.GreetingsUI;
import me.stream.uidata.poll.PollUI;
import me.stream.util.GATracker;

public final class Chat2Presenter_Factory implements Factory<Chat2Presenter> {
  /**
   * The same ChatMessageListHolder type is also injected into Chat2View. Presenter and view share
   * one holder only if its binding returns one object.
   */
  private final Provider<ChatMessageListHolder> chatMessageListHolderProvider;

  private final Provider<ChatSettings> chatSettingsProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider;

  private final Provider<GreetingsUI> greetingsUIProvider;

  private final Provider<GATracker> gaTrackerProvider;

  private final Provider<PollUI> pollUIProvider;

  /**
   * The interval arrives boxed as Long here, while newChat2Presenter takes a primitive long. A
   * null interval therefore cannot be passed in by that route.
   */
  private final Provider<Long> chatPollIntervalMsProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public Chat2Presenter_Factory(Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<GreetingsUI> greetingsUIProvider, Provider<GATracker> gaTrackerProvider,
      Provider<PollUI> pollUIProvider, Provider<Long> chatPollIntervalMsProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.chatMessageListHolderProvider = chatMessageListHolderProvider;
    this.chatSettingsProvider = chatSettingsProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.screenScopedChatHolderProvider = screenScopedChatHolderProvider;
    this.greetingsUIProvider = greetingsUIProvider;
    this.gaTrackerProvider = gaTrackerProvider;
    this.pollUIProvider = pollUIProvider;
    this.chatPollIntervalMsProvider = chatPollIntervalMsProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public Chat2Presenter get() {
    // The providers are listed in constructor order. Where neighbouring types differ, swapping two
    // of them fails to compile.
    return provideInstance(chatMessageListHolderProvider, chatSettingsProvider, chatMessageImageManagerProvider, screenScopedChatHolderProvider, greetingsUIProvider, gaTrackerProvider, pollUIProvider, chatPollIntervalMsProvider, errorReporterProvider);
  }

  public static Chat2Presenter provideInstance(
      Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<GreetingsUI> greetingsUIProvider, Provider<GATracker> gaTrackerProvider,
      Provider<PollUI> pollUIProvider, Provider<Long> chatPollIntervalMsProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // All nine values are fetched left to right before the constructor runs. A provider that
    // throws stops the build, and no presenter is made.
    return new Chat2Presenter(chatMessageListHolderProvider.get(), chatSettingsProvider.get(), chatMessageImageManagerProvider.get(), screenScopedChatHolderProvider.get(), greetingsUIProvider.get(), gaTrackerProvider.get(), pollUIProvider.get(), chatPollIntervalMsProvider.get(), errorReporterProvider.get());
  }

  public static Chat2Presenter_Factory create(
      Provider<ChatMessageListHolder> chatMessageListHolderProvider,
      Provider<ChatSettings> chatSettingsProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<ScreenScopedChatHolder> screenScopedChatHolderProvider,
      Provider<GreetingsUI> greetingsUIProvider, Provider<GATracker> gaTrackerProvider,
      Provider<PollUI> pollUIProvider, Provider<Long> chatPollIntervalMsProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new Chat2Presenter_Factory(chatMessageListHolderProvider, chatSettingsProvider, chatMessageImageManagerProvider, screenScopedChatHolderProvider, greetingsUIProvider, gaTrackerProvider, pollUIProvider, chatPollIntervalMsProvider, errorReporterProvider);
  }

  /**
   * Direct construction for callers that already hold all nine values. It matches provideInstance
   * argument for argument.
   */
  public static Chat2Presenter newChat2Presenter(
      ChatMessageListHolder chatMessageListHolder,
      ChatSettings chatSettings,
      ChatMessageImageManager chatMessageImageManager,
      ScreenScopedChatHolder screenScopedChatHolder,
      GreetingsUI greetingsUI, GATracker gaTracker,
      PollUI pollUI, long chatPollIntervalMs,
      ErrorReporter errorReporter) {
    return new Chat2Presenter(chatMessageListHolder, chatSettings, chatMessageImageManager, screenScopedChatHolder, greetingsUI, gaTracker, pollUI, chatPollIntervalMs, errorReporter);
  }
}

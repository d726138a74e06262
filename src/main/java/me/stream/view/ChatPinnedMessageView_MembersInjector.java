/*
 * Gives a ChatPinnedMessageView a theme helper, an ErrorReporter, a ChatMessageImageManager and a
 * ChatPinnedMessageView.Callback. injectMembers hands the theme helper to
 * ThemedLinearLayout_MembersInjector first. It then calls the three static setters, each with one
 * value pulled from its provider.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.log.ErrorReporter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class ChatPinnedMessageView_MembersInjector implements MembersInjector<ChatPinnedMessageView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * The m prefix is carried through the provider and into the setter name
   * injectMChatMessageImageManager, so renaming the view's field means renaming all three to
   * match.
   */
  private final Provider<ChatMessageImageManager> mChatMessageImageManagerProvider;

  private final Provider<ChatPinnedMessageView.Callback> callbackProvider;

  public ChatPinnedMessageView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ChatMessageImageManager> mChatMessageImageManagerProvider,
      Provider<ChatPinnedMessageView.Callback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.mChatMessageImageManagerProvider = mChatMessageImageManagerProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<ChatPinnedMessageView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ChatMessageImageManager> mChatMessageImageManagerProvider,
      Provider<ChatPinnedMessageView.Callback> callbackProvider) {
    return new ChatPinnedMessageView_MembersInjector(siteThemeHelperProvider, errorReporterProvider, mChatMessageImageManagerProvider, callbackProvider);
  }

  /**
   * Sets the callback last, after the image manager and error reporter are already assigned.
   */
  @Override
  public void injectMembers(ChatPinnedMessageView instance) {
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
    injectMChatMessageImageManager(instance, mChatMessageImageManagerProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectErrorReporter(ChatPinnedMessageView instance,
      ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  /**
   * Writes straight into mChatMessageImageManager. The field must not be private for this
   * assignment to compile.
   */
  public static void injectMChatMessageImageManager(ChatPinnedMessageView instance,
      ChatMessageImageManager mChatMessageImageManager) {
    instance.mChatMessageImageManager = mChatMessageImageManager;
  }

  /**
   * Takes the nested Callback type declared on ChatPinnedMessageView itself and stores it
   * unchecked.
   */
  public static void injectCallback(ChatPinnedMessageView instance,
      ChatPinnedMessageView.Callback callback) {
    instance.callback = callback;
  }
}

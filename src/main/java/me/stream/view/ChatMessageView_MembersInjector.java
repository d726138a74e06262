/*
 * Fills four fields of a ChatMessageView: a MyLinkConverter.Callback, a ChatMessageImageManager,
 * an ErrorReporter and a Glide RequestManager. The four providers are stored by the constructor or
 * create in that order, and injectMembers reads them in the same order, passing each result to its
 * matching static setter. No theme-helper step is made for this view.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.log.ErrorReporter;
import me.stream.util.MyLinkConverter;

/**
 * The order of the four constructor parameters matches the order of create's parameters. Swapping
 * two of them at a call site would still compile only if the types matched, which they do not
 * here.
 */
public final class ChatMessageView_MembersInjector implements MembersInjector<ChatMessageView> {
  private final Provider<MyLinkConverter.Callback> linkifyCallbackProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public ChatMessageView_MembersInjector(Provider<MyLinkConverter.Callback> linkifyCallbackProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.linkifyCallbackProvider = linkifyCallbackProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<ChatMessageView> create(
      Provider<MyLinkConverter.Callback> linkifyCallbackProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ChatMessageView_MembersInjector(linkifyCallbackProvider, chatMessageImageManagerProvider, errorReporterProvider, requestManagerProvider);
  }

  /**
   * Calls get() four times per injection, once on each provider, and writes the results in
   * declaration order.
   */
  @Override
  public void injectMembers(ChatMessageView instance) {
    injectLinkifyCallback(instance, linkifyCallbackProvider.get());
    injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Stores the callback in linkifyCallback, so the names of the field and the provider differ
   * here.
   */
  public static void injectLinkifyCallback(ChatMessageView instance,
      MyLinkConverter.Callback linkifyCallback) {
    instance.linkifyCallback = linkifyCallback;
  }

  /**
   * Direct assignment; the manager passed in is kept as is.
   */
  public static void injectChatMessageImageManager(ChatMessageView instance,
      ChatMessageImageManager chatMessageImageManager) {
    instance.chatMessageImageManager = chatMessageImageManager;
  }

  /**
   * Sets errorReporter with no null check.
   */
  public static void injectErrorReporter(ChatMessageView instance, ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  /**
   * Last field set by injectMembers.
   */
  public static void injectRequestManager(ChatMessageView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

/*
 * Fills four fields of a Chat2View: the site theme helper via the frame-layout injector, then the
 * presenter, the message list adapter and the message list holder, in that order. create builds
 * the injector from providers, and each static inject method writes one field, so callers can set
 * them singly.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.chat.message.ChatMessageListHolder;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;
import me.stream.view.ChatMessageListAdapter;

public final class Chat2View_MembersInjector implements MembersInjector<Chat2View> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Chat2Presenter> presenterProvider;

  private final Provider<ChatMessageListAdapter> chatMessageListAdapterProvider;

  /**
   * Chat2Presenter is also built with a ChatMessageListHolder. View and presenter see the same
   * list only if this provider and the presenter's provider return the same object.
   */
  private final Provider<ChatMessageListHolder> chatMessageListHolderProvider;

  public Chat2View_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Chat2Presenter> presenterProvider,
      Provider<ChatMessageListAdapter> chatMessageListAdapterProvider,
      Provider<ChatMessageListHolder> chatMessageListHolderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.chatMessageListAdapterProvider = chatMessageListAdapterProvider;
    this.chatMessageListHolderProvider = chatMessageListHolderProvider;
  }

  public static MembersInjector<Chat2View> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Chat2Presenter> presenterProvider,
      Provider<ChatMessageListAdapter> chatMessageListAdapterProvider,
      Provider<ChatMessageListHolder> chatMessageListHolderProvider) {
    return new Chat2View_MembersInjector(
        siteThemeHelperProvider,
        presenterProvider,
        chatMessageListAdapterProvider,
        chatMessageListHolderProvider);
  }

  @Override
  public void injectMembers(Chat2View instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Nothing in this method reads the fields it sets. The order matters only if a provider
    // throws, which leaves the later fields unset.
    injectPresenter(instance, presenterProvider.get());
    injectChatMessageListAdapter(instance, chatMessageListAdapterProvider.get());
    injectChatMessageListHolder(instance, chatMessageListHolderProvider.get());
  }

  public static void injectPresenter(Chat2View instance, Chat2Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChatMessageListAdapter(
      Chat2View instance, ChatMessageListAdapter chatMessageListAdapter) {
    // This is a direct field write, so chatMessageListAdapter must not be private.
    instance.chatMessageListAdapter = chatMessageListAdapter;
  }

  public static void injectChatMessageListHolder(
      Chat2View instance, ChatMessageListHolder chatMessageListHolder) {
    // This is also a direct write, so chatMessageListHolder must not be private either.
    instance.chatMessageListHolder = chatMessageListHolder;
  }
}

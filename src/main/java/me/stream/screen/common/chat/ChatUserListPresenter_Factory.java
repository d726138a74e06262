/*
 * Supplies ChatUserListPresenter, which takes no constructor arguments. One stateless factory
 * instance is therefore shared by every caller of create().
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChatUserListPresenter_Factory implements Factory<ChatUserListPresenter> {
  // Shared factory. It has no fields, so reuse carries no state between callers.
  private static final ChatUserListPresenter_Factory INSTANCE = new ChatUserListPresenter_Factory();

  @Override
  public ChatUserListPresenter get() {
    return provideInstance();
  }

  // Every call still builds a fresh presenter. Only the factory is shared.
  public static ChatUserListPresenter provideInstance() {
    return new ChatUserListPresenter();
  }

  public static ChatUserListPresenter_Factory create() {
    return INSTANCE;
  }

  public static ChatUserListPresenter newChatUserListPresenter() {
    return new ChatUserListPresenter();
  }
}

/*
 * Builds ChatPollPresenter objects from a PollUI provider. get() hands the stored provider to
 * provideInstance, which calls pollUIProvider.get() only at that moment and passes the result to
 * the presenter constructor. The provider is asked again on every call.
 */
package me.stream.screen.common.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.uidata.poll.PollUI;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChatPollPresenter_Factory implements Factory<ChatPollPresenter> {
  private final Provider<PollUI> pollUIProvider;

  public ChatPollPresenter_Factory(Provider<PollUI> pollUIProvider) {
    this.pollUIProvider = pollUIProvider;
  }

  @Override
  public ChatPollPresenter get() {
    return provideInstance(pollUIProvider);
  }

  // The provider is resolved here rather than in the constructor, so building the factory does not
  // yet need a PollUI.
  public static ChatPollPresenter provideInstance(Provider<PollUI> pollUIProvider) {
    return new ChatPollPresenter(pollUIProvider.get());
  }

  public static ChatPollPresenter_Factory create(Provider<PollUI> pollUIProvider) {
    return new ChatPollPresenter_Factory(pollUIProvider);
  }

  // Takes a ready PollUI and bypasses providers entirely.
  public static ChatPollPresenter newChatPollPresenter(PollUI pollUI) {
    return new ChatPollPresenter(pollUI);
  }
}

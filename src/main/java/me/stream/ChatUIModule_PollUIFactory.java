/*
 * Dagger factory that supplies PollUI by passing a PollUIImpl to ChatUIModule.pollUI and returning
 * what that method gives back. On each get(), provideInstance pulls a PollUIImpl from implProvider
 * and hands it to the static proxy. This class stores no result, so every get() repeats the lookup
 * and the module call.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.uidata.poll.PollUI;
import me.stream.uidata.poll.PollUIImpl;

public final class ChatUIModule_PollUIFactory implements Factory<PollUI> {
  private final ChatUIModule module;

  private final Provider<PollUIImpl> implProvider;

  public ChatUIModule_PollUIFactory(ChatUIModule module, Provider<PollUIImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public PollUI get() {
    return provideInstance(module, implProvider);
  }

  public static PollUI provideInstance(ChatUIModule module, Provider<PollUIImpl> implProvider) {
    return proxyPollUI(module, implProvider.get());
  }

  public static ChatUIModule_PollUIFactory create(ChatUIModule module,
      Provider<PollUIImpl> implProvider) {
    return new ChatUIModule_PollUIFactory(module, implProvider);
  }

  public static PollUI proxyPollUI(ChatUIModule instance, PollUIImpl impl) {
    // A null from the module method becomes a NullPointerException with this message, so injection
    // sites never see null.
    return Preconditions.checkNotNull(instance.pollUI(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}

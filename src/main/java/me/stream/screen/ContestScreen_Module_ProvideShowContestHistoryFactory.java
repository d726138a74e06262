/*
 * Exposes the module's provideShowContestHistory flag to Dagger as a Boolean binding, asking the
 * module again on each get().
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class ContestScreen_Module_ProvideShowContestHistoryFactory implements Factory<Boolean> {
  private final ContestScreen.Module module;

  public ContestScreen_Module_ProvideShowContestHistoryFactory(ContestScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(ContestScreen.Module module) {
    return proxyProvideShowContestHistory(module);
  }

  public static ContestScreen_Module_ProvideShowContestHistoryFactory create(ContestScreen.Module module) {
    return new ContestScreen_Module_ProvideShowContestHistoryFactory(module);
  }

  public static boolean proxyProvideShowContestHistory(ContestScreen.Module instance) {
    // The primitive result is boxed when provideInstance returns it, so this binding yields only
    // true or false, never null.
    return instance.provideShowContestHistory();
  }
}

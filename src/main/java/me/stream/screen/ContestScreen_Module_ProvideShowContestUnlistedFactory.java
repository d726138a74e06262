/*
 * Exposes the module's provideShowContestUnlisted flag to Dagger as a Boolean binding. The module
 * is queried again on every get().
 */
package me.stream.screen;

import dagger.internal.Factory;

public final class ContestScreen_Module_ProvideShowContestUnlistedFactory implements Factory<Boolean> {
  private final ContestScreen.Module module;

  public ContestScreen_Module_ProvideShowContestUnlistedFactory(ContestScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(ContestScreen.Module module) {
    return proxyProvideShowContestUnlisted(module);
  }

  public static ContestScreen_Module_ProvideShowContestUnlistedFactory create(
      ContestScreen.Module module) {
    return new ContestScreen_Module_ProvideShowContestUnlistedFactory(module);
  }

  public static boolean proxyProvideShowContestUnlisted(ContestScreen.Module instance) {
    // The primitive result is boxed when provideInstance returns it, so this binding gives only
    // true or false and never null.
    return instance.provideShowContestUnlisted();
  }
}

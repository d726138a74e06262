/*
 * Exposes the module's contest id to Dagger as a String binding that is allowed to be null.
 */
package me.stream.screen;

import dagger.internal.Factory;

import org.jetbrains.annotations.Nullable;

public final class ContestScreen_Module_ProvideContestIdFactory implements Factory<String> {
  private final ContestScreen.Module module;

  public ContestScreen_Module_ProvideContestIdFactory(ContestScreen.Module module) {
    this.module = module;
  }

  @Nullable
  @Override
  public String get() {
    return provideInstance(module);
  }

  @Nullable
  public static String provideInstance(ContestScreen.Module module) {
    return proxyProvideContestId(module);
  }

  public static ContestScreen_Module_ProvideContestIdFactory create(ContestScreen.Module module) {
    return new ContestScreen_Module_ProvideContestIdFactory(module);
  }

  @Nullable
  public static String proxyProvideContestId(ContestScreen.Module instance) {
    // The module's value is returned as is, and the module is asked again on every call.
    return instance.provideContestId();
  }
}

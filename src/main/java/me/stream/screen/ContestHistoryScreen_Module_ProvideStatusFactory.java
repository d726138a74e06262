/*
 * Exposes the module's provideStatus result to Dagger as the Contests.Status binding and refuses
 * to hand on a null.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.data.contest.Contests;

public final class ContestHistoryScreen_Module_ProvideStatusFactory implements Factory<Contests.Status> {
  private final ContestHistoryScreen.Module module;

  public ContestHistoryScreen_Module_ProvideStatusFactory(ContestHistoryScreen.Module module) {
    this.module = module;
  }

  @Override
  public Contests.Status get() {
    return provideInstance(module);
  }

  public static Contests.Status provideInstance(ContestHistoryScreen.Module module) {
    return proxyProvideStatus(module);
  }

  public static ContestHistoryScreen_Module_ProvideStatusFactory create(ContestHistoryScreen.Module module) {
    return new ContestHistoryScreen_Module_ProvideStatusFactory(module);
  }

  public static Contests.Status proxyProvideStatus(ContestHistoryScreen.Module instance) {
    // When provideStatus returns null, Preconditions.checkNotNull throws with this message at
    // once, instead of passing the null on to whatever depends on this binding. The module is
    // asked again on every call.
    return Preconditions.checkNotNull(instance.provideStatus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

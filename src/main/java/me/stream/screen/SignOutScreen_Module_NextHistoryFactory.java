/*
 * Provides the post-sign-out History from a SignOutScreen.Module. It calls nextHistory() on each
 * get() and throws a NullPointerException if the result is null, because the binding is not marked
 * @Nullable.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import flow.History;

public final class SignOutScreen_Module_NextHistoryFactory implements Factory<History> {
  private final SignOutScreen.Module module;

  public SignOutScreen_Module_NextHistoryFactory(SignOutScreen.Module module) {
    this.module = module;
  }

  @Override
  public History get() {
    return provideInstance(module);
  }

  public static History provideInstance(SignOutScreen.Module module) {
    return proxyNextHistory(module);
  }

  public static SignOutScreen_Module_NextHistoryFactory create(SignOutScreen.Module module) {
    return new SignOutScreen_Module_NextHistoryFactory(module);
  }

  public static History proxyNextHistory(SignOutScreen.Module instance) {
    // A SignOutScreen constructed with a null History therefore fails at injection time with this
    // message.
    return Preconditions.checkNotNull(instance.nextHistory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

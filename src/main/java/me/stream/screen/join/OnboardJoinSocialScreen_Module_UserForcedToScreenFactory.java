/*
 * Supplies the Boolean that says whether the user was forced onto the join screen, asking
 * OnboardJoinSocialScreen.Module for it again on every get(). Both get() and the static
 * provideInstance path end in the same module call, so the module instance alone decides the
 * value.
 */
package me.stream.screen.join;

import dagger.internal.Factory;

public final class OnboardJoinSocialScreen_Module_UserForcedToScreenFactory implements Factory<Boolean> {
  private final OnboardJoinSocialScreen.Module module;

  public OnboardJoinSocialScreen_Module_UserForcedToScreenFactory(
      OnboardJoinSocialScreen.Module module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(OnboardJoinSocialScreen.Module module) {
    return proxyUserForcedToScreen(module);
  }

  public static OnboardJoinSocialScreen_Module_UserForcedToScreenFactory create(
      OnboardJoinSocialScreen.Module module) {
    return new OnboardJoinSocialScreen_Module_UserForcedToScreenFactory(module);
  }

  /**
   * The module's answer comes back as a primitive boolean and is boxed when provideInstance
   * returns it as Boolean.
   */
  public static boolean proxyUserForcedToScreen(OnboardJoinSocialScreen.Module instance) {
    return instance.userForcedToScreen();
  }
}

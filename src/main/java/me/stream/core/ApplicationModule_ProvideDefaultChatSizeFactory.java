/*
 * Supplies a Float by reading ApplicationModule.provideDefaultChatSize through provideInstance and
 * proxyProvideDefaultChatSize.
 */
package me.stream.core;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideDefaultChatSizeFactory implements Factory<Float> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDefaultChatSizeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Float get() {
    return provideInstance(module);
  }

  public static Float provideInstance(ApplicationModule module) {
    return proxyProvideDefaultChatSize(module);
  }

  public static ApplicationModule_ProvideDefaultChatSizeFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideDefaultChatSizeFactory(module);
  }

  /**
   * Returns a primitive float, so no null check is needed, and provideInstance autoboxes it to the
   * Float that get returns.
   */
  public static float proxyProvideDefaultChatSize(ApplicationModule instance) {
    return instance.provideDefaultChatSize();
  }
}

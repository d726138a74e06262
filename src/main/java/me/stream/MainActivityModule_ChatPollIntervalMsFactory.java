/*
 * Dagger factory for the @Named chat poll interval, which comes from an integer resource through
 * MainActivityModule.chatPollIntervalMs.
 */
package me.stream;

import dagger.internal.Factory;

public final class MainActivityModule_ChatPollIntervalMsFactory implements Factory<Long> {
  private final MainActivityModule module;

  public MainActivityModule_ChatPollIntervalMsFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public Long get() {
    return provideInstance(module);
  }

  public static Long provideInstance(MainActivityModule module) {
    return proxyChatPollIntervalMs(module);
  }

  public static MainActivityModule_ChatPollIntervalMsFactory create(MainActivityModule module) {
    return new MainActivityModule_ChatPollIntervalMsFactory(module);
  }

  /**
   * Returns a primitive long, so no null check is needed; get() boxes it into a Long.
   */
  public static long proxyChatPollIntervalMs(MainActivityModule instance) {
    return instance.chatPollIntervalMs();
  }
}

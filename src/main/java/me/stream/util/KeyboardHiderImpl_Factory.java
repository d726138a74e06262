/*
 * Factory for KeyboardHiderImpl, which needs no dependencies, so one shared factory serves every
 * create call.
 */
package me.stream.util;

import dagger.internal.Factory;

public final class KeyboardHiderImpl_Factory implements Factory<KeyboardHiderImpl> {
  private static final KeyboardHiderImpl_Factory INSTANCE = new KeyboardHiderImpl_Factory();

  @Override
  public KeyboardHiderImpl get() {
    return provideInstance();
  }

  public static KeyboardHiderImpl provideInstance() {
    // Each call still builds a new KeyboardHiderImpl; only the factory is shared.
    return new KeyboardHiderImpl();
  }

  public static KeyboardHiderImpl_Factory create() {
    return INSTANCE;
  }

  public static KeyboardHiderImpl newKeyboardHiderImpl() {
    return new KeyboardHiderImpl();
  }
}

/*
 * Supplies UpdateViewHandler objects. create() always returns the single stateless factory held in
 * INSTANCE, while get() and newUpdateViewHandler each construct a new handler.
 */
package me.stream.view;

import dagger.internal.Factory;

public final class UpdateViewHandler_Factory implements Factory<UpdateViewHandler> {
  private static final UpdateViewHandler_Factory INSTANCE = new UpdateViewHandler_Factory();

  @Override
  public UpdateViewHandler get() {
    return provideInstance();
  }

  /**
   * This creates a fresh handler on every call, so one shared instance is only kept if whatever
   * holds this factory caches the result.
   */
  public static UpdateViewHandler provideInstance() {
    return new UpdateViewHandler();
  }

  public static UpdateViewHandler_Factory create() {
    return INSTANCE;
  }

  public static UpdateViewHandler newUpdateViewHandler() {
    return new UpdateViewHandler();
  }
}

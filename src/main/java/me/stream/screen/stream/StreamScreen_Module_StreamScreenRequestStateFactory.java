/*
 * Supplies a StreamScreenRequestState taken straight from the module, with no other dependency to
 * resolve.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamScreen_Module_StreamScreenRequestStateFactory implements Factory<StreamScreenRequestState> {
  private final StreamScreen.Module module;

  public StreamScreen_Module_StreamScreenRequestStateFactory(StreamScreen.Module module) {
    this.module = module;
  }

  @Override
  public StreamScreenRequestState get() {
    return provideInstance(module);
  }

  public static StreamScreenRequestState provideInstance(StreamScreen.Module module) {
    // There is no Provider to call here, so the module method alone decides which state object
    // comes back.
    return proxyStreamScreenRequestState(module);
  }

  public static StreamScreen_Module_StreamScreenRequestStateFactory create(StreamScreen.Module module) {
    return new StreamScreen_Module_StreamScreenRequestStateFactory(module);
  }

  public static StreamScreenRequestState proxyStreamScreenRequestState(StreamScreen.Module instance) {
    // A null state from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.streamScreenRequestState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands Dagger the user public id String that StreamSubscriptionListScreen.Module provides. Each
 * get runs the module method once more through provideInstance and the proxy, with nothing cached.
 */
package me.stream.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory implements Factory<String> {
  private final StreamSubscriptionListScreen.Module module;

  public StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory(StreamSubscriptionListScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(StreamSubscriptionListScreen.Module module) {
    return proxyProvideUserPublicId(module);
  }

  public static StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory create(StreamSubscriptionListScreen.Module module) {
    return new StreamSubscriptionListScreen_Module_ProvideUserPublicIdFactory(module);
  }

  /**
   * checkNotNull turns a null id into a NullPointerException at injection time instead of handing
   * null to whoever asked.
   */
  public static String proxyProvideUserPublicId(StreamSubscriptionListScreen.Module instance) {
    return Preconditions.checkNotNull(instance.provideUserPublicId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes the Me value from AlreadySignedInScreen.Module as a Dagger Factory; get, provideInstance
 * and proxyMyAccount form one chain that ends in the module's myAccount method.
 */
package me.stream.screen.join;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.data.profile.Me;

public final class AlreadySignedInScreen_Module_MyAccountFactory implements Factory<Me> {
  private final AlreadySignedInScreen.Module module;

  public AlreadySignedInScreen_Module_MyAccountFactory(AlreadySignedInScreen.Module module) {
    this.module = module;
  }

  @Override
  public Me get() {
    return provideInstance(module);
  }

  public static Me provideInstance(AlreadySignedInScreen.Module module) {
    return proxyMyAccount(module);
  }

  public static AlreadySignedInScreen_Module_MyAccountFactory create(AlreadySignedInScreen.Module module) {
    return new AlreadySignedInScreen_Module_MyAccountFactory(module);
  }

  public static Me proxyMyAccount(AlreadySignedInScreen.Module instance) {
    // Calls myAccount on every request, with no caching here. A null result throws
    // NullPointerException carrying this message instead of reaching any injection site.
    return Preconditions.checkNotNull(instance.myAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

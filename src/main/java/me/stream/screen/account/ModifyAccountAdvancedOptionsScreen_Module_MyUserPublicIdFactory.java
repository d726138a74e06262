/*
 * Supplies the user's public id as a String by calling myUserPublicId() on a stored
 * ModifyAccountAdvancedOptionsScreen.Module. The get, provideInstance and proxyMyUserPublicId
 * methods all end in that same module call.
 */
package me.stream.screen.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory implements Factory<String> {
  private final ModifyAccountAdvancedOptionsScreen.Module module;

  public ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory(ModifyAccountAdvancedOptionsScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ModifyAccountAdvancedOptionsScreen.Module module) {
    return proxyMyUserPublicId(module);
  }

  public static ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory create(ModifyAccountAdvancedOptionsScreen.Module module) {
    return new ModifyAccountAdvancedOptionsScreen_Module_MyUserPublicIdFactory(module);
  }

  public static String proxyMyUserPublicId(ModifyAccountAdvancedOptionsScreen.Module instance) {
    // If the module returns null, this throws a NullPointerException with this message, so the
    // null never reaches a consumer; myUserPublicId() must always return a value.
    return Preconditions.checkNotNull(instance.myUserPublicId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the user's slug as a String by calling myUserSlug() on a stored
 * ModifyAccountAdvancedOptionsScreen.Module. get, provideInstance and proxyMyUserSlug all end in
 * that single module call.
 */
package me.stream.screen.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory implements Factory<String> {
  private final ModifyAccountAdvancedOptionsScreen.Module module;

  public ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory(ModifyAccountAdvancedOptionsScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ModifyAccountAdvancedOptionsScreen.Module module) {
    return proxyMyUserSlug(module);
  }

  public static ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory create(ModifyAccountAdvancedOptionsScreen.Module module) {
    return new ModifyAccountAdvancedOptionsScreen_Module_MyUserSlugFactory(module);
  }

  public static String proxyMyUserSlug(ModifyAccountAdvancedOptionsScreen.Module instance) {
    // A null slug from the module throws a NullPointerException carrying this message instead of
    // being passed on, so myUserSlug() must never return null.
    return Preconditions.checkNotNull(instance.myUserSlug(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

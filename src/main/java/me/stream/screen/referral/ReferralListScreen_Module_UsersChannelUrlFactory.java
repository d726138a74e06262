/*
 * Exposes the channel URL string from ReferralListScreen.Module as a Factory<String>. Each get()
 * goes through provideInstance to proxyUsersChannelUrl, which asks the module again every time.
 */
package me.stream.screen.referral;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferralListScreen_Module_UsersChannelUrlFactory
    implements Factory<String> {
  private final ReferralListScreen.Module module;

  public ReferralListScreen_Module_UsersChannelUrlFactory(ReferralListScreen.Module module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ReferralListScreen.Module module) {
    return proxyUsersChannelUrl(module);
  }

  public static ReferralListScreen_Module_UsersChannelUrlFactory create(ReferralListScreen.Module module) {
    return new ReferralListScreen_Module_UsersChannelUrlFactory(module);
  }

  public static String proxyUsersChannelUrl(ReferralListScreen.Module instance) {
    // If the module returns null, this throws NullPointerException with the given message instead
    // of handing the null to anything that depends on the string.
    return Preconditions.checkNotNull(instance.usersChannelUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

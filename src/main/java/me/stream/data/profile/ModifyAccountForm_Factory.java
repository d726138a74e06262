/*
 * Supplies ModifyAccountForm instances for injection. Each get() pulls a ModifyAccountApiRequest
 * and a MeManager from their providers and builds a fresh form from them. create() makes the
 * factory, and newModifyAccountForm() builds from ready values without providers.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.internal.ModifyAccountApiRequest;

public final class ModifyAccountForm_Factory implements Factory<ModifyAccountForm> {
  private final Provider<ModifyAccountApiRequest> modifyAccountApiRequestProvider;

  private final Provider<MeManager> meManagerProvider;

  public ModifyAccountForm_Factory(
      Provider<ModifyAccountApiRequest> modifyAccountApiRequestProvider,
      Provider<MeManager> meManagerProvider) {
    this.modifyAccountApiRequestProvider = modifyAccountApiRequestProvider;
    this.meManagerProvider = meManagerProvider;
  }

  @Override
  public ModifyAccountForm get() {
    return provideInstance(modifyAccountApiRequestProvider, meManagerProvider);
  }

  public static ModifyAccountForm provideInstance(
      Provider<ModifyAccountApiRequest> modifyAccountApiRequestProvider,
      Provider<MeManager> meManagerProvider) {
    // The request comes first and the MeManager second, matching the constructor. Both providers
    // are queried anew on every call.
    return new ModifyAccountForm(modifyAccountApiRequestProvider.get(), meManagerProvider.get());
  }

  public static ModifyAccountForm_Factory create(
      Provider<ModifyAccountApiRequest> modifyAccountApiRequestProvider,
      Provider<MeManager> meManagerProvider) {
    return new ModifyAccountForm_Factory(modifyAccountApiRequestProvider, meManagerProvider);
  }

  /**
   * Skips the providers entirely and passes the two values straight to the constructor.
   */
  public static ModifyAccountForm newModifyAccountForm(ModifyAccountApiRequest modifyAccountApiRequest, MeManager meManager) {
    return new ModifyAccountForm(modifyAccountApiRequest, meManager);
  }
}

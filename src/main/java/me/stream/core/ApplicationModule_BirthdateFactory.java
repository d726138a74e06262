/*
 * Dagger factory for Birthdate. get() asks its provider for an AndroidBirthdate and passes it
 * through ApplicationModule.birthdate, which returns it unchanged.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.data.profile.AndroidBirthdate;
import me.stream.data.profile.Birthdate;

public final class ApplicationModule_BirthdateFactory implements Factory<Birthdate> {
  private final ApplicationModule module;
  private final Provider<AndroidBirthdate> birthdateProvider;

  public ApplicationModule_BirthdateFactory(
          ApplicationModule module, Provider<AndroidBirthdate> birthdateProvider) {
    this.module = module;
    this.birthdateProvider = birthdateProvider;
  }

  @Override
  public Birthdate get() {
    return provideInstance(module, birthdateProvider);
  }

  public static Birthdate provideInstance(
          ApplicationModule module, Provider<AndroidBirthdate> birthdateProvider) {
    // A new AndroidBirthdate is requested on each call; whether it is reused depends on that
    // provider.
    return proxyBirthdate(module, birthdateProvider.get());
  }

  public static ApplicationModule_BirthdateFactory create(
          ApplicationModule module, Provider<AndroidBirthdate> birthdateProvider) {
    return new ApplicationModule_BirthdateFactory(module, birthdateProvider);
  }

  public static Birthdate proxyBirthdate(ApplicationModule instance, AndroidBirthdate birthdate) {
    // A null result is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
            instance.birthdate(birthdate), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces the Analytics object returned by ApplicationModule.firebaseAnalytics, passing in a
 * Context drawn from the held provider. get hands off to the static provideInstance, which
 * resolves the Context, and then to proxyFirebaseAnalytics, which calls the module. No result is
 * stored, so every get fetches a Context and calls the module again.
 */
package me.stream.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.util.Analytics;

public final class ApplicationModule_FirebaseAnalyticsFactory implements Factory<Analytics> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_FirebaseAnalyticsFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Analytics get() {
    return provideInstance(module, contextProvider);
  }

  public static Analytics provideInstance(ApplicationModule module,
      Provider<Context> contextProvider) {
    return proxyFirebaseAnalytics(module, contextProvider.get());
  }

  public static ApplicationModule_FirebaseAnalyticsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_FirebaseAnalyticsFactory(module, contextProvider);
  }

  public static Analytics proxyFirebaseAnalytics(ApplicationModule instance, Context context) {
    // A null result throws a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.firebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the Activity binding from MainActivityModule: get and provideInstance both end in
 * proxyProvideActivity, which asks the module for its activity and rejects a null result.
 */
package me.stream;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's MainActivity typed as Activity, the same object as the FragmentActivity
 * binding.
 */
public final class MainActivityModule_ProvideActivityFactory implements Factory<Activity> {
  /**
   * Held for the factory's lifetime; get asks it again on every call, and this factory caches
   * nothing.
   */
  private final MainActivityModule module;

  public MainActivityModule_ProvideActivityFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideInstance(module);
  }

  public static Activity provideInstance(MainActivityModule module) {
    return proxyProvideActivity(module);
  }

  public static MainActivityModule_ProvideActivityFactory create(MainActivityModule module) {
    return new MainActivityModule_ProvideActivityFactory(module);
  }

  /**
   * The null check runs on each call, not once.
   */
  public static Activity proxyProvideActivity(MainActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

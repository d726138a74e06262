/*
 * Dagger factory that exposes the module's activity as FragmentActivity by calling
 * MainActivityModule.fragmentActivity on each get() and caching nothing. provideInstance and the
 * proxy are static, so they also work without a factory instance.
 */
package me.stream;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_FragmentActivityFactory implements Factory<FragmentActivity> {
  private final MainActivityModule module;

  public MainActivityModule_FragmentActivityFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return provideInstance(module);
  }

  public static FragmentActivity provideInstance(MainActivityModule module) {
    return proxyFragmentActivity(module);
  }

  public static MainActivityModule_FragmentActivityFactory create(MainActivityModule module) {
    return new MainActivityModule_FragmentActivityFactory(module);
  }

  public static FragmentActivity proxyFragmentActivity(MainActivityModule instance) {
    // Throws NullPointerException if the module returns null, which can only happen if the module
    // was built with a null activity.
    return Preconditions.checkNotNull(instance.fragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for MarkdownToSpannable, which depends on an Activity and an EndpointManager,
 * each held as a Provider. On get(), provideInstance resolves both, activity first, then passes
 * them through the static proxy to MainActivityModule.markdownToSpannable, which rejects null. The
 * module method builds a new MyMarkdownToSpannable with a fresh Markwon parser, so each get()
 * returns a distinct converter.
 */
package me.stream;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.data.util.MarkdownToSpannable;

public final class MainActivityModule_MarkdownToSpannableFactory implements Factory<MarkdownToSpannable> {
  private final MainActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  /**
   * The providers are stored, not resolved, so creating the factory builds neither dependency.
   */
  public MainActivityModule_MarkdownToSpannableFactory(MainActivityModule module,
      Provider<Activity> activityProvider, Provider<EndpointManager> endpointManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public MarkdownToSpannable get() {
    return provideInstance(module, activityProvider, endpointManagerProvider);
  }

  public static MarkdownToSpannable provideInstance(MainActivityModule module,
      Provider<Activity> activityProvider, Provider<EndpointManager> endpointManagerProvider) {
    // Both providers are consulted on every call; nothing from an earlier get() is reused.
    return proxyMarkdownToSpannable(module, activityProvider.get(), endpointManagerProvider.get());
  }

  public static MainActivityModule_MarkdownToSpannableFactory create(MainActivityModule module,
      Provider<Activity> activityProvider, Provider<EndpointManager> endpointManagerProvider) {
    return new MainActivityModule_MarkdownToSpannableFactory(module, activityProvider, endpointManagerProvider);
  }

  public static MarkdownToSpannable proxyMarkdownToSpannable(MainActivityModule instance,
      Activity activity, EndpointManager endpointManager) {
    return Preconditions.checkNotNull(instance.markdownToSpannable(activity, endpointManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

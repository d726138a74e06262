/*
 * A Dagger factory that builds ChatSettings from providers for the preferences, the context and
 * the default text size. Each call to get resolves all three providers and constructs a new
 * instance.
 */
package me.stream.android.chat;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new ChatSettings on each get, and each new instance reads SharedPreferences again in
 * its constructor.
 */
public final class ChatSettings_Factory implements Factory<ChatSettings> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * The Float is unboxed when passed to the constructor, so this provider must not supply null.
   */
  private final Provider<Float> defaultChatSizeProvider;

  public ChatSettings_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<Float> defaultChatSizeProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
    this.defaultChatSizeProvider = defaultChatSizeProvider;
  }

  /**
   * Delegates to provideInstance; the factory keeps no reference to what it builds.
   */
  @Override
  public ChatSettings get() {
    return provideInstance(sharedPreferencesProvider, contextProvider, defaultChatSizeProvider);
  }

  public static ChatSettings provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<Float> defaultChatSizeProvider) {
    return new ChatSettings(
        sharedPreferencesProvider.get(), contextProvider.get(), defaultChatSizeProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is resolved until get runs.
   */
  public static ChatSettings_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Context> contextProvider,
      Provider<Float> defaultChatSizeProvider) {
    return new ChatSettings_Factory(
        sharedPreferencesProvider, contextProvider, defaultChatSizeProvider);
  }

  /**
   * Builds directly from values that are already resolved and bypasses the providers.
   */
  public static ChatSettings newChatSettings(
      SharedPreferences sharedPreferences, Context context, float defaultChatSize) {
    return new ChatSettings(sharedPreferences, context, defaultChatSize);
  }
}

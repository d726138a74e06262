/*
 * Builds ChatMessageParser objects for dependency injection. Every get() call asks the two stored
 * providers for a ManifestsCache and a ColorParser and passes both to the parser's constructor.
 * create() wraps the providers in a new factory, and newChatMessageParser() builds a parser from
 * objects the caller has already resolved.
 */
package me.stream.chat.command.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.message.internal.manifest.ManifestsCache;
import me.stream.data.util.ColorParser;

public final class ChatMessageParser_Factory implements Factory<ChatMessageParser> {
  private final Provider<ManifestsCache> manifestsCacheProvider;

  private final Provider<ColorParser> colorParserProvider;

  public ChatMessageParser_Factory(Provider<ManifestsCache> manifestsCacheProvider,
      Provider<ColorParser> colorParserProvider) {
    this.manifestsCacheProvider = manifestsCacheProvider;
    this.colorParserProvider = colorParserProvider;
  }

  @Override
  public ChatMessageParser get() {
    return provideInstance(manifestsCacheProvider, colorParserProvider);
  }

  public static ChatMessageParser provideInstance(
      Provider<ManifestsCache> manifestsCacheProvider,
      Provider<ColorParser> colorParserProvider) {
    // The providers are read only here, not in the factory constructor. Each get() therefore asks
    // both providers again, and the providers decide whether the same ManifestsCache or
    // ColorParser comes back.
    return new ChatMessageParser(manifestsCacheProvider.get(), colorParserProvider.get());
  }

  public static ChatMessageParser_Factory create(
      Provider<ManifestsCache> manifestsCacheProvider,
      Provider<ColorParser> colorParserProvider) {
    return new ChatMessageParser_Factory(manifestsCacheProvider, colorParserProvider);
  }

  public static ChatMessageParser newChatMessageParser(ManifestsCache manifestsCache,
      ColorParser colorParser) {
    return new ChatMessageParser(manifestsCache, colorParser);
  }
}

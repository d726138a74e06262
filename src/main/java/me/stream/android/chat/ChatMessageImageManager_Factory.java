/*
 * A Dagger factory that builds a ChatMessageImageManager from five providers. Each provider's get
 * is called once per instance, in constructor-argument order.
 */
package me.stream.android.chat;

import android.content.Context;
import android.graphics.Paint;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.message.internal.manifest.EmoticonApiRequest;
import me.stream.model.GlideBitmapDrawableFactory;

/**
 * Holds the providers and builds a new, unshared instance on each get call.
 */
public final class ChatMessageImageManager_Factory implements Factory<ChatMessageImageManager> {
  private final Provider<EmoticonApiRequest> apiRequestProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Paint> bitmapCopyPaintProvider;

  private final Provider<GlideBitmapDrawableFactory> glideBitmapDrawableFactoryProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public ChatMessageImageManager_Factory(
      Provider<EmoticonApiRequest> apiRequestProvider,
      Provider<Context> contextProvider,
      Provider<Paint> bitmapCopyPaintProvider,
      Provider<GlideBitmapDrawableFactory> glideBitmapDrawableFactoryProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.apiRequestProvider = apiRequestProvider;
    this.contextProvider = contextProvider;
    this.bitmapCopyPaintProvider = bitmapCopyPaintProvider;
    this.glideBitmapDrawableFactoryProvider = glideBitmapDrawableFactoryProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  /**
   * Every call builds a fresh manager with a new empty drawable cache; the factory keeps no
   * reference to what it returns.
   */
  @Override
  public ChatMessageImageManager get() {
    return provideInstance(
        apiRequestProvider,
        contextProvider,
        bitmapCopyPaintProvider,
        glideBitmapDrawableFactoryProvider,
        requestManagerProvider);
  }

  /**
   * Static so that generated component code can build an instance from providers without holding a
   * factory object.
   */
  public static ChatMessageImageManager provideInstance(
      Provider<EmoticonApiRequest> apiRequestProvider,
      Provider<Context> contextProvider,
      Provider<Paint> bitmapCopyPaintProvider,
      Provider<GlideBitmapDrawableFactory> glideBitmapDrawableFactoryProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ChatMessageImageManager(
        apiRequestProvider.get(),
        contextProvider.get(),
        bitmapCopyPaintProvider.get(),
        glideBitmapDrawableFactoryProvider.get(),
        requestManagerProvider.get());
  }

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until get runs.
   */
  public static ChatMessageImageManager_Factory create(
      Provider<EmoticonApiRequest> apiRequestProvider,
      Provider<Context> contextProvider,
      Provider<Paint> bitmapCopyPaintProvider,
      Provider<GlideBitmapDrawableFactory> glideBitmapDrawableFactoryProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ChatMessageImageManager_Factory(
        apiRequestProvider,
        contextProvider,
        bitmapCopyPaintProvider,
        glideBitmapDrawableFactoryProvider,
        requestManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved and bypasses the providers entirely.
   */
  public static ChatMessageImageManager newChatMessageImageManager(
      EmoticonApiRequest apiRequest,
      Context context,
      Paint bitmapCopyPaint,
      GlideBitmapDrawableFactory glideBitmapDrawableFactory,
      RequestManager requestManager) {
    return new ChatMessageImageManager(
        apiRequest, context, bitmapCopyPaint, glideBitmapDrawableFactory, requestManager);
  }
}

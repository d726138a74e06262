/*
 * Loads a chat room's emoticon lists and supplies drawables for emoticon image URLs, caching one
 * drawable per URL, height, animation flag and transformation. On a cache hit getImageForUrl
 * returns the cached drawable. On a miss it stores a placeholder, starts a Glide load and returns
 * that placeholder. When the load ends, the bitmap or GIF callback replaces the cache entry with
 * the scaled image or the shared error drawable. It then emits true on the subject behind
 * monitorImageLoading, so observers know to ask again. Loads only send that signal once
 * monitorImageLoading has created the subject, and a PublishSubject does not replay, so observers
 * should subscribe before images arrive.
 */
package me.stream.android.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.android.ScreenScope;
import me.stream.chat.message.Emoticon;
import me.stream.chat.message.internal.manifest.EmoticonApiRequest;
import me.stream.model.GlideBitmapDrawableFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles getting and constructing our emoticon drawables and maintaining a cache of them
 */

@ScreenScope
public class ChatMessageImageManager {

    private final Logger mLogger = LoggerFactory.getLogger(ChatMessageImageManager.class);

    private final EmoticonApiRequest mApiRequest;
    private final Context mContext;
    /**
     * Paint passed to Canvas.drawBitmap when a loaded bitmap is redrawn at the requested height.
     */
    private final Paint mBitmapCopyPaint;
    private final GlideBitmapDrawableFactory mGlideBitmapDrawableFactory;
    private final RequestManager mRequestManager;
    /**
     * Fetched once in the constructor; the same instance is stored under every key whose load
     * fails, so a failed key is not retried by later calls.
     */
    private final GlideDrawable mErrorDrawable;

    /**
     * Keyed by the string built in getImageForUrl; values start as placeholders and are
     * overwritten by load callbacks. Nothing in this class removes entries, so the map grows with
     * each distinct key.
     */
    private final Map<String, GlideDrawable> mStringDrawableMap = new HashMap<>();

    /**
     * Null until monitorImageLoading first runs; the load callbacks check for null and skip the
     * notification until then.
     */
    private PublishSubject<Boolean> mCurrentEmoticonLoadingPublishSubject;

    @Inject
    public ChatMessageImageManager(EmoticonApiRequest apiRequest,
                                   Context context,
                                   @Named("copyBitmapPaint") Paint bitmapCopyPaint,
                                   GlideBitmapDrawableFactory glideBitmapDrawableFactory,
                                   RequestManager requestManager) {

        mApiRequest = apiRequest;
        mContext = context;
        mBitmapCopyPaint = bitmapCopyPaint;
        mGlideBitmapDrawableFactory = glideBitmapDrawableFactory;
        mRequestManager = requestManager;

        mErrorDrawable = mGlideBitmapDrawableFactory.getErrorDrawable();
    }

    /**
     * Failures from the API request are logged and replaced with an empty map, so subscribers
     * never receive an error from the request itself; the result is delivered on the Android main
     * thread. myUserPublicId may be null and is passed through unchanged.
     */
    @NotNull
    public Single<Map<String, List<Emoticon>>> loadEmoticonsForChannel(@NotNull final String chatRoomPublicId, @Nullable final String myUserPublicId) {
        return mApiRequest.run(chatRoomPublicId, myUserPublicId)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mLogger.error("failed to get emoticons for room: {}, {}: {}", chatRoomPublicId, myUserPublicId, e.getMessage(), e);
                    }
                })
                .onErrorReturn(new Function<Throwable, Map<String, List<Emoticon>>>() {
                    @Override
                    public Map<String, List<Emoticon>> apply(Throwable e) {
                        return new HashMap<>();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NotNull
    public GlideDrawable getImageForUrl(@NotNull final String url, final int height, boolean animated, @Nullable final BitmapTransformation transformation) {
        // Example: url "a.png", height 28, not animated, no transformation gives the key
        // "a.png_28_false " with a trailing space. Any change to height, animation or
        // transformation id therefore starts a separate load and cache entry.
        String key = url + "_" + height + "_" + animated + " " + (transformation == null ? "" : transformation.getId());
        GlideDrawable drawable = mStringDrawableMap.get(key);
        if (drawable != null) {
            return drawable;
        }

        // Bitmap.createBitmap rejects a size of zero or less, so height must be positive. The
        // placeholder's bounds give it the requested height and a width of one pixel.
        Bitmap placeholderBitmap = Bitmap.createBitmap(height, 1, Bitmap.Config.ARGB_8888);
        GlideDrawable placeholderDrawable = mGlideBitmapDrawableFactory.get(mContext.getResources(), placeholderBitmap);
        placeholderDrawable.setBounds(0, 0, 1, height);
        // The placeholder is cached before the load starts, so repeat calls for the same key
        // during a load get the placeholder and start no second request.
        mStringDrawableMap.put(key, placeholderDrawable);

        DrawableTypeRequest<String> drawableTypeRequest = mRequestManager.load(url);
        // SOURCE keeps the downloaded original on disk, so the other sizes and transformations of
        // the same URL can be decoded again without another download.
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        if (animated) {
            loadGif(height, key, drawableTypeRequest, transformation);
        } else {
            loadBitmap(height, key, drawableTypeRequest, transformation);
        }

        // The caller keeps this placeholder object; later callbacks only swap the map entry, so
        // the caller must call again after monitorImageLoading emits to get the loaded image.
        return placeholderDrawable;
    }

    /**
     * Creates the subject on the first call and reuses it afterward; each call wraps the same
     * subject in a new Flowable. LATEST keeps only the newest pending value for a slow subscriber,
     * and every value emitted is true.
     */
    @NotNull
    public Flowable<Boolean> monitorImageLoading() {
        if (mCurrentEmoticonLoadingPublishSubject == null) {
            mCurrentEmoticonLoadingPublishSubject = PublishSubject.create();
        }
        return mCurrentEmoticonLoadingPublishSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Decodes a still image, applies the optional transformation, then redraws the result at the
     * requested height in its own bitmap. That bitmap replaces the placeholder in the cache.
     */
    private void loadBitmap(final int height, final String key, DrawableTypeRequest<String> drawableTypeRequest, @Nullable Transformation transformation) {
        BitmapTypeRequest<String> bitmapTypeRequest = drawableTypeRequest.asBitmap();
        if (transformation != null) {
            bitmapTypeRequest.transform(transformation);
        }
        bitmapTypeRequest
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (e != null) {
                            mLogger.error("failed to load regular emoticon: key={}: {}", key, e.getMessage());
                        } else {
                            mLogger.error("failed to load regular emoticon: key={}", key);
                        }

                        // Returning true from onException tells Glide the failure is handled, so
                        // the target's failure callback is not invoked; the error drawable takes
                        // the placeholder's place.
                        mStringDrawableMap.put(key, mErrorDrawable);
                        if (mCurrentEmoticonLoadingPublishSubject != null) {
                            mCurrentEmoticonLoadingPublishSubject.onNext(true);
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide pass the bitmap on to the SimpleTarget below,
                        // where the scaling and caching happen.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mLogger.debug("loaded bitmap for {}", key);

                        // The output width keeps the source aspect ratio at the requested height.
                        // Example: a 56x28 bitmap at height 20 gives (56/28)*20 = 40, so out is
                        // 40x20. A fractional width such as 42.7 is truncated to 42 by the int
                        // casts below.
                        RectF out = new RectF(0, 0, (resource.getWidth() / (float) resource.getHeight()) * height, height);
                        RectF in = new RectF(0, 0, resource.getWidth(), resource.getHeight());

                        Bitmap outBitmap = Bitmap.createBitmap((int) out.width(), (int) out.height(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(outBitmap);
                        Matrix matrix = new Matrix();
                        // CENTER maps the whole source into out without distortion. Because out
                        // already has the source's aspect ratio, the image fills the new bitmap.
                        matrix.setRectToRect(in, out, Matrix.ScaleToFit.CENTER);
                        canvas.drawBitmap(resource, matrix, mBitmapCopyPaint);

                        GlideBitmapDrawable glideBitmapDrawable = new GlideBitmapDrawable(mContext.getResources(), outBitmap);
                        // The bounds are set to the scaled size, so the drawable reports that size
                        // wherever it is drawn without being measured again.
                        glideBitmapDrawable.setBounds(0, 0, (int) out.width(), (int) out.height());

                        mStringDrawableMap.put(key, glideBitmapDrawable);
                        if (mCurrentEmoticonLoadingPublishSubject != null) {
                            mCurrentEmoticonLoadingPublishSubject.onNext(true);
                        }
                    }
                });
    }

    /**
     * Same flow as loadBitmap, except the transformation is applied to each GIF frame. The
     * GifDrawable itself is cached and only given scaled bounds, with no bitmap copy.
     */
    private void loadGif(final int height, final String key, DrawableTypeRequest<String> drawableTypeRequest, @Nullable Transformation transformation) {
        GifTypeRequest<String> gifTypeRequest = drawableTypeRequest.asGif();
        if (transformation != null) {
            gifTypeRequest.transformFrame(transformation);
        }
        gifTypeRequest
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (e != null) {
                            mLogger.error("failed to load animated emoticon: key={}: {}", key, e.getMessage(), e);
                        } else {
                            mLogger.error("failed to load animated emoticon: key={}", key);
                        }

                        mStringDrawableMap.put(key, mErrorDrawable);
                        if (mCurrentEmoticonLoadingPublishSubject != null) {
                            mCurrentEmoticonLoadingPublishSubject.onNext(true);
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                        mLogger.debug("loaded gif for {}", key);

                        // Example: a 100x50 GIF at height 24 gives a width of (100/50)*24 = 48, so
                        // its bounds become 48x24.
                        RectF out = new RectF(0, 0, (resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight()) * height, height);
                        resource.setBounds(0, 0, (int) out.width(), (int) out.height());

                        mStringDrawableMap.put(key, resource);
                        if (mCurrentEmoticonLoadingPublishSubject != null) {
                            mCurrentEmoticonLoadingPublishSubject.onNext(true);
                        }
                    }
                });
    }
}

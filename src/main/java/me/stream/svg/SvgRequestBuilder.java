/*
 * Builds a Glide request pipeline that loads an SVG from a Uri and shows it as a PictureDrawable.
 * The stream comes from Glide's Uri stream loader, SvgDecoder parses it into an SVG, and
 * SvgDrawableTranscoder turns that into a drawable. The raw stream is written to the disk cache by
 * StreamEncoder and read back through FileToStreamDecoder wrapping another SvgDecoder. The base
 * builder is configured once in the constructor; each get call attaches a listener that asks an
 * optional caller listener first and then falls back to a new SvgSoftwareLayerSetter.
 */
package me.stream.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

public class SvgRequestBuilder {

    private final GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> mGenericRequestBuilder;

    public SvgRequestBuilder(RequestManager requestManager, Context context, int placeHolderResId) {
        // On a failed load the given placeholder resource is shown as the error drawable, and
        // Android's stock fade-in animation is applied to the result.
        mGenericRequestBuilder = requestManager
                .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                .from(Uri.class)
                .as(SVG.class)
                .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<>(new SvgDecoder()))
                .decoder(new SvgDecoder())
                .error(placeHolderResId)
                .animate(android.R.anim.fade_in);
    }

    public GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> get() {
        // With no caller listener, only the layer setter handles each event.
        return get(null);
    }

    public GenericRequestBuilder<Uri, InputStream, SVG, PictureDrawable> get(@Nullable final RequestListener<Uri, PictureDrawable> optionalListener) {
        final SvgSoftwareLayerSetter<Uri> listener = new SvgSoftwareLayerSetter<>();
        // The listener is attached to the builder held in the field and that builder is returned,
        // so every call works on the same configured request.
        return mGenericRequestBuilder
                .listener(new RequestListener<Uri, PictureDrawable>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<PictureDrawable> target, boolean isFirstResource) {
                        // A true from the caller's listener means it handled the failure; the
                        // layer setter is then skipped and the view's layer type is left
                        // unchanged.
                        if(optionalListener != null && optionalListener.onException(e, model, target, isFirstResource)) {
                            return true;
                        } else {
                            // SvgSoftwareLayerSetter always returns false, so in this branch Glide
                            // still goes on to apply the error drawable.
                            return listener.onException(e, model, target, isFirstResource);
                        }
                    }

                    @Override
                    public boolean onResourceReady(PictureDrawable resource, Uri model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // A true from the caller's listener skips the layer setter, so the view is
                        // not switched to a software layer for this drawable.
                        if(optionalListener != null && optionalListener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource)) {
                            return true;
                        } else {
                            return listener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                        }
                    }
        });
    }
}

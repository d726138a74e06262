/*
 * Renders a decoded SVG into a Picture and wraps it as a PictureDrawable resource for Glide. The
 * renderer receives an optional color substitution map and an optional initial-paint hook. The map
 * is copied into this transcoder's own HashMap at construction, so later changes to the caller's
 * map do not affect rendering. The two shorter constructors fall back to an empty map and a null
 * hook.
 */
package me.stream.svg;

import android.annotation.SuppressLint;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Integer> colorReplacements =  new HashMap<>();
    private final SVG.ModifyInitialPaint modifyInitialPaint;

    public SvgDrawableTranscoder(final Map<Integer, Integer> colorReplacements, final SVG.ModifyInitialPaint modifyInitialPaint) {
        this.colorReplacements.putAll(colorReplacements);
        this.modifyInitialPaint = modifyInitialPaint;
    }

    public SvgDrawableTranscoder() {
        this(Collections.<Integer, Integer>emptyMap(), null);
    }

    public SvgDrawableTranscoder(final Map<Integer, Integer> colorReplacements) {
        this(colorReplacements, null);
    }

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        // The SVG is drawn once into a Picture here; the drawable then replays that recording, and
        // SimpleResource hands it to Glide's target.
        Picture picture = toTranscode.get().renderToPicture(colorReplacements, modifyInitialPaint);
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }

    @Override
    public String getId() {
        return "";
    }
}

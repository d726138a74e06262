/*
 * Glide listener that adjusts the layer type of an ImageView target around SVG loads. It sets a
 * software layer when a PictureDrawable is ready and clears the layer on failure. It ignores
 * targets that are not ImageViewTargets. Both callbacks return false, so Glide still applies the
 * resource or error drawable itself.
 */
package me.stream.svg;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SvgSoftwareLayerSetter<T> implements RequestListener<T, PictureDrawable> {

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            // View.setLayerType exists only from Honeycomb (API 11) onward, so older devices skip
            // the call.
            if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                // Clears any software layer that an earlier successful load may have set on this
                // same view.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
                // PictureDrawable draws through Canvas.drawPicture, which hardware-accelerated
                // canvases do not support on older API levels, so the view is drawn in software.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        return false;
    }
}

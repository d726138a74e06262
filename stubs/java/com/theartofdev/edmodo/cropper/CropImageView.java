// Stand-in for Android-Image-Cropper, which no registry serves: an ImageView that shows a bitmap
// rotated/flipped as asked, draws a crop window over it (moved by dragging inside it, resized by
// dragging a corner, kept to the aspect ratio and minimum size), reports the window in the original
// bitmap's pixels and really crops the bitmap (with the rotation and flips applied).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * This stub extends ImageView, while the library's CropImageView is a FrameLayout that holds its
 * own ImageView and a separate crop overlay view.
 */
public class CropImageView extends ImageView {

    /**
     * Only RESIZE_FIT exists in this stub; the library's enum also has NONE, SAMPLING,
     * RESIZE_INSIDE and RESIZE_EXACT.
     */
    public enum RequestSizeOptions {
        /** Scale the result down, keeping its aspect ratio, so it fits the requested width and height. */
        RESIZE_FIT
    }

    public interface OnSetCropOverlayReleasedListener {
        /** Called when the user lets go of the crop window; rect is in the original bitmap's pixels. */
        void onCropOverlayReleased(Rect rect);
    }

    private Bitmap bitmap;
    private int rotatedDegrees;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private int minCropWidth = 1;
    private int minCropHeight = 1;
    /** The crop window in the frame the user sees (bitmap rotated and flipped), in bitmap pixels. */
    private RectF window = new RectF();
    private OnSetCropOverlayReleasedListener overlayReleasedListener;

    private final Matrix imageToView = new Matrix();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final RectF touchWindow = new RectF();
    private int dragMode; // 0 none, 1 move, 2..5 corners: left-top, right-top, left-bottom, right-bottom
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(Color.argb(119, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        rotatedDegrees = 0;
        flippedHorizontally = false;
        flippedVertically = false;
        super.setImageBitmap(bm);
        resetWindow();
        updateMatrix();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio values must be positive");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixAspectRatio = true;
        resetWindow();
        invalidate();
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        minCropWidth = Math.max(1, minCropResultWidth);
        minCropHeight = Math.max(1, minCropResultHeight);
        constrainWindow();
        invalidate();
    }

    public void setOnSetCropOverlayReleasedListener(OnSetCropOverlayReleasedListener listener) {
        overlayReleasedListener = listener;
    }

    /** Turns the image clockwise by a multiple of 90 degrees; the window keeps the same picture area. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        int turns = ((degrees % 360) + 360) % 360 / 90;
        for (int i = 0; i < turns; i++) {
            float frameHeight = frameHeight();
            // A point (x, y) of the shown frame goes to (frameHeight - y, x) when it turns 90 degrees.
            window = new RectF(frameHeight - window.bottom, window.left, frameHeight - window.top, window.right);
            rotatedDegrees = (rotatedDegrees + 90) % 360;
            // Turning swaps which flip axis is which in the original picture.
            boolean h = flippedHorizontally;
            flippedHorizontally = flippedVertically;
            flippedVertically = h;
        }
        constrainWindow();
        updateMatrix();
    }

    public void flipImageHorizontally() {
        if (bitmap == null) {
            return;
        }
        float w = frameWidth();
        window = new RectF(w - window.right, window.top, w - window.left, window.bottom);
        flippedHorizontally = !flippedHorizontally;
        updateMatrix();
    }

    public void flipImageVertically() {
        if (bitmap == null) {
            return;
        }
        float h = frameHeight();
        window = new RectF(window.left, h - window.bottom, window.right, h - window.top);
        flippedVertically = !flippedVertically;
        updateMatrix();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /** The crop window in the original (not rotated, not flipped) bitmap's pixels. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Matrix frameToBitmap = new Matrix();
        bitmapToFrame().invert(frameToBitmap);
        RectF r = new RectF();
        frameToBitmap.mapRect(r, window);
        Rect out = new Rect();
        r.round(out);
        out.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    /** The picture inside the crop window as shown (rotated and flipped), fitted to the size asked for. */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (bitmap == null) {
            return null;
        }
        Rect rect = getCropRect();
        if (rect == null || rect.isEmpty()) {
            return null;
        }
        // Same order as the shown frame: rotate, then flip (createBitmap moves the result back to 0,0).
        Matrix m = new Matrix();
        m.postRotate(rotatedDegrees);
        m.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1);
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), m, true);
        // RESIZE_FIT only shrinks here, leaving a crop that already fits untouched; in the library
        // RESIZE_FIT also enlarges a crop smaller than the size asked for, and RESIZE_INSIDE is
        // the option that only shrinks.
        if (options == RequestSizeOptions.RESIZE_FIT && reqWidth > 0 && reqHeight > 0
                && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
            float scale = Math.min(reqWidth / (float) cropped.getWidth(), reqHeight / (float) cropped.getHeight());
            int w = Math.max(1, Math.round(cropped.getWidth() * scale));
            int h = Math.max(1, Math.round(cropped.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, w, h, true);
            if (scaled != cropped) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        imageToView.mapRect(touchWindow, window);
        RectF image = new RectF(0, 0, frameWidth(), frameHeight());
        imageToView.mapRect(image);
        canvas.drawRect(image.left, image.top, image.right, touchWindow.top, shade);
        canvas.drawRect(image.left, touchWindow.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, touchWindow.top, touchWindow.left, touchWindow.bottom, shade);
        canvas.drawRect(touchWindow.right, touchWindow.top, image.right, touchWindow.bottom, shade);
        // Only the shade and a plain border are drawn here; the library's overlay also draws
        // corner marks and, by default while it is touched, guidelines.
        canvas.drawRect(touchWindow, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                imageToView.mapRect(touchWindow, window);
                dragMode = hit(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (dragMode != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0) {
                    float scale = viewScale();
                    drag((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragMode != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != 0) {
                    dragMode = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (overlayReleasedListener != null) {
                        overlayReleasedListener.onCropOverlayReleased(getCropRect());
                    }
                    return true;
                }
                return false;
            default:
                return dragMode != 0;
        }
    }

    /**
     * Only the four corners and the inside are hit targets here; the library's crop window can
     * also be resized by dragging one of its edges.
     */
    private int hit(float x, float y) {
        float slop = 24 * getResources().getDisplayMetrics().density;
        boolean nearLeft = Math.abs(x - touchWindow.left) <= slop;
        boolean nearRight = Math.abs(x - touchWindow.right) <= slop;
        boolean nearTop = Math.abs(y - touchWindow.top) <= slop;
        boolean nearBottom = Math.abs(y - touchWindow.bottom) <= slop;
        if (nearLeft && nearTop) return 2;
        if (nearRight && nearTop) return 3;
        if (nearLeft && nearBottom) return 4;
        if (nearRight && nearBottom) return 5;
        return touchWindow.contains(x, y) ? 1 : 0;
    }

    private void drag(float dx, float dy) {
        float w = frameWidth();
        float h = frameHeight();
        if (dragMode == 1) {
            dx = Math.max(-window.left, Math.min(w - window.right, dx));
            dy = Math.max(-window.top, Math.min(h - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        // Corner: the opposite corner stays put; the size follows the larger movement.
        boolean left = dragMode == 2 || dragMode == 4;
        boolean top = dragMode == 2 || dragMode == 3;
        float newWidth = window.width() + (left ? -dx : dx);
        float newHeight = window.height() + (top ? -dy : dy);
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            if (Math.abs(dx) >= Math.abs(dy)) {
                newHeight = newWidth / ratio;
            } else {
                newWidth = newHeight * ratio;
            }
        }
        float maxWidth = left ? window.right : w - window.left;
        float maxHeight = top ? window.bottom : h - window.top;
        float[] size = fit(newWidth, newHeight, maxWidth, maxHeight);
        float anchorX = left ? window.right : window.left;
        float anchorY = top ? window.bottom : window.top;
        window.set(left ? anchorX - size[0] : anchorX, top ? anchorY - size[1] : anchorY,
                left ? anchorX : anchorX + size[0], top ? anchorY : anchorY + size[1]);
    }

    /** Clamps a size between the minimum and the given maximum, keeping the aspect ratio when fixed. */
    private float[] fit(float width, float height, float maxWidth, float maxHeight) {
        float ratio = aspectRatioX / (float) aspectRatioY;
        float minW = Math.min(minCropWidth, maxWidth);
        float minH = Math.min(minCropHeight, maxHeight);
        width = Math.max(minW, Math.min(maxWidth, width));
        height = Math.max(minH, Math.min(maxHeight, height));
        if (fixAspectRatio) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        return new float[]{width, height};
    }

    private void resetWindow() {
        if (bitmap == null) {
            window.setEmpty();
            return;
        }
        float w = frameWidth();
        float h = frameHeight();
        float cw = w;
        float ch = h;
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            if (w / h > ratio) {
                cw = h * ratio;
            } else {
                ch = w / ratio;
            }
        }
        window.set((w - cw) / 2f, (h - ch) / 2f, (w + cw) / 2f, (h + ch) / 2f);
    }

    private void constrainWindow() {
        if (bitmap == null) {
            return;
        }
        float w = frameWidth();
        float h = frameHeight();
        float[] size = fit(window.width(), window.height(), w, h);
        float cx = Math.max(size[0] / 2f, Math.min(w - size[0] / 2f, window.centerX()));
        float cy = Math.max(size[1] / 2f, Math.min(h - size[1] / 2f, window.centerY()));
        window.set(cx - size[0] / 2f, cy - size[1] / 2f, cx + size[0] / 2f, cy + size[1] / 2f);
    }

    private float frameWidth() {
        return rotatedDegrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    private float frameHeight() {
        return rotatedDegrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /** Original bitmap pixels to the shown frame: rotate, then flip within the frame. */
    private Matrix bitmapToFrame() {
        Matrix m = new Matrix();
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        m.postRotate(rotatedDegrees, bw / 2f, bh / 2f);
        RectF bounds = new RectF(0, 0, bw, bh);
        m.mapRect(bounds);
        m.postTranslate(-bounds.left, -bounds.top);
        float fw = frameWidth();
        float fh = frameHeight();
        m.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, fw / 2f, fh / 2f);
        return m;
    }

    private float viewScale() {
        float[] values = new float[9];
        imageToView.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        return scale > 0 ? scale : 1f;
    }

    private void updateMatrix() {
        if (bitmap == null) {
            invalidate();
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float fw = frameWidth();
        float fh = frameHeight();
        imageToView.reset();
        if (vw > 0 && vh > 0) {
            float scale = Math.min(vw / fw, vh / fh);
            imageToView.postScale(scale, scale);
            imageToView.postTranslate(getPaddingLeft() + (vw - fw * scale) / 2f, getPaddingTop() + (vh - fh * scale) / 2f);
        }
        Matrix drawMatrix = bitmapToFrame();
        drawMatrix.postConcat(imageToView);
        setImageMatrix(drawMatrix);
        invalidate();
    }
}
